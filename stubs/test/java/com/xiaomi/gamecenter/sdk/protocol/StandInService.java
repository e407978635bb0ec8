/* Stand-in for the billing and account service, which is not rebuilt: HTTPS on localhost:443 under
 * the self-signed key stubs/localhost.p12, answering each request in the form that ServiceRequester
 * reads for its class, from its own sessions, orders and records. For the tests and the example. */
package com.xiaomi.gamecenter.sdk.protocol;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.xiaomi.gamecenter.sdk.CryptoUtils;
import com.xiaomi.gamecenter.sdk.TextCodec;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

final class StandInService implements HttpHandler {

	private static StandInService running;

	final String appKey = UUID.randomUUID().toString();
	/** A test's own switch: sign answers with a key that is not the app's. */
	boolean wrongSign;
	private final Map<String, JSONObject> sessions = new HashMap<>(), orders = new HashMap<>();
	private final Map<String, String> realNames = new HashMap<>();
	private final Set<String> expired = new HashSet<>();

	/** Serves on localhost:443 under the key store that the JVM trusts. */
	static synchronized StandInService start() throws Exception {
		if (running == null) {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), password);
			KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509");
			managers.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(managers.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			running = new StandInService();
			server.createContext("/", running);
			server.start();
		}
		return running;
	}

	/** The session JSON that a sign-in hands the game, for a new account. */
	synchronized String signIn() throws Exception {
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		JSONObject session = new JSONObject().put("accountId", String.valueOf(1000 + sessions.size()))
				.put("nickname", "player").put("sessionId", UUID.randomUUID().toString())
				.put("appSecret", UUID.randomUUID().toString()).put("encryptKey", Base64.getEncoder().encodeToString(key))
				.put("serviceToken", UUID.randomUUID().toString()).put("expireTime", System.currentTimeMillis() + 3600000);
		sessions.put(session.getString("sessionId"), session);
		return session.toString();
	}

	/** The next signed request of the session is answered error=40; the sign-in that follows renews it. */
	synchronized void expire(String sessionId) {
		expired.add(sessionId);
	}

	synchronized void pay(String orderId) throws Exception {
		orders.get(orderId).put("status", "paid");
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes(), out;
		try {
			String query = exchange.getRequestURI().getRawQuery();
			out = answer(exchange.getRequestURI().getPath(), query == null ? "" : query, body);
		} catch (Exception e) {
			out = null;
		}
		exchange.sendResponseHeaders(out == null ? 403 : 200, out == null ? -1 : out.length);
		if (out != null) {
			exchange.getResponseBody().write(out);
		}
		exchange.close();
	}

	private byte[] answer(String path, String query, byte[] body) throws Exception {
		JSONObject params = form(query);
		if (params.has("p")) { // signed with the session: an encrypted answer
			String sessionId = params.getString("sessionId");
			JSONObject session = sessions.get(sessionId);
			if (session == null || expired.remove(sessionId)) {
				return "error=40".getBytes(UTF_8);
			}
			byte[] key = CryptoUtils.decodeKey(session.getString("encryptKey"));
			String content = new String(CryptoUtils.decryptPayload(TextCodec.decode(params.getString("p")), key), UTF_8);
			String signed = path + sessionId + session.getString("accountId") + content;
			check(signed, params.getString("signature"), appKey + "&" + session.getString("appSecret"));
			String ret = result(path, new JSONObject(content), session).toString();
			String serverSign = OrderStatus.sign((signed + ret).getBytes(UTF_8), wrongSign ? appKey + "?" : appKey);
			String message = new JSONObject().put("ret", URLEncoder.encode(ret, UTF_8)).put("serverSign", serverSign).toString();
			return TextCodec.encode(CryptoUtils.encryptPayload(message, key)).getBytes(UTF_8);
		}
		if (params.has("signature")) { // signed with the app key: the answer under ret
			check(query.substring(0, query.lastIndexOf("&signature=")), params.getString("signature"), appKey);
			return new JSONObject().put("ret", URLEncoder.encode(result(path, params, null).toString(), UTF_8))
					.toString().getBytes(UTF_8);
		}
		if (path.startsWith("/-")) { // content encrypted with the key of the session that sent it: plain JSON
			for (JSONObject session : sessions.values()) {
				try {
					byte[] key = CryptoUtils.decodeKey(session.getString("encryptKey"));
					params = form(new String(CryptoUtils.decryptPayload(body, key), UTF_8));
				} catch (Exception e) {
					continue;
				}
				if (session.getString("serviceToken").equals(params.optString("serviceToken"))) {
					return result(path, params, session).toString().getBytes(UTF_8);
				}
			}
			return null;
		}
		if (body.length > 0) { // a prepaid card for an order, from its pay page
			params = form(new String(body, UTF_8));
			JSONObject order = orders.get(params.getString("orderId"));
			order.put("carrier", params.getString("carrier")).put("card", params.getString("cardnum2")).put("status", "pending");
			return new JSONObject().put("orderId", order.get("orderId")).put("status", "pending").toString().getBytes(UTF_8);
		}
		return Files.readAllBytes(Paths.get("stubs/pages", path));
	}

	private JSONObject result(String path, JSONObject params, JSONObject session) throws Exception {
		JSONObject result = new JSONObject().put("resultCode", 0);
		String account = session == null ? null : session.getString("accountId");
		switch (path) {
		case "/-2082176635": // charge
			String orderId = "order" + (orders.size() + 1);
			orders.put(orderId, new JSONObject().put("orderId", orderId).put("account", account).put("status", "unpaid")
					.put("amount", params.getInt("amount")).put("channel", params.getString("chargeType"))
					.put("description", params.optString("description")));
			return result.put("orderId", orderId).put("payUrl", "https://localhost/pay.html?orderId=" + orderId);
		case "/balance":
			return result.put("balance", paid(account, null) / 100.0);
		case "/realname/query":
			boolean accepted = !params.optString("realName").isEmpty() && !params.optString("idCardNo").isEmpty();
			if (accepted) {
				realNames.put(account, params.getString("realName"));
			}
			return result.put("resultCode", accepted ? 0 : 1).put("message", accepted ? "accepted" : "name and number required");
		case "/realname/check":
			return result.put("realName", realNames.get(account));
		}
		JSONObject order = orders.get(params.optString("orderId"));
		if (order == null || account != null && !account.equals(order.get("account"))) {
			return result.put("resultCode", 1);
		}
		result.put("orderId", order.get("orderId")).put("status", order.get("status"));
		if (path.equals("/order/status")) {
			result.put("cpInfo", params.getString("cpInfo"));
		} else if (path.equals("/payment/info")) {
			result.put("payOrderId", order.get("orderId")).put("channel", order.get("channel"))
					.put("payCode", params.getString("callbackUrl")).put("payStatus", order.get("status").equals("paid") ? 1 : 0)
					.put("money", order.getInt("amount") / 100.0).put("paymentName", order.get("description"))
					.put("discount", 1.0).put("firstCharge", paid(order.getString("account"), order) == 0 ? 1 : 0);
		}
		return result;
	}

	/** Cents paid by the account, leaving out one order. */
	private int paid(String account, JSONObject except) throws Exception {
		int cents = 0;
		for (JSONObject order : orders.values()) {
			if (order != except && order.get("account").equals(account) && order.get("status").equals("paid")) {
				cents += order.getInt("amount");
			}
		}
		return cents;
	}

	private static JSONObject form(String text) throws Exception {
		JSONObject form = new JSONObject();
		for (String pair : text.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				form.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), UTF_8));
			}
		}
		return form;
	}

	private static void check(String text, String signature, String key) {
		if (!OrderStatus.sign(text.getBytes(UTF_8), key).equals(signature)) {
			throw new SecurityException("bad signature");
		}
	}
}
