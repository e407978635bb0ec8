/*
 * Robolectric tests of the ProtocolApi calls against the HTTPS service from
 * StandInService.start(). Before each test an online game is started with a fixed signing
 * certificate and the app key from that service, and a newly signed-in session is parsed. Tests
 * then charge, query and pay through the service's pay hook and check the answers.
 * StandInService.start() returns the same service each time, so order ids keep counting across
 * tests.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.ChargeSubjectType;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.protocol.ChargeTypeManager.ChargeType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolApiTest {

	private Activity game;
	private StandInService service;
	private SessionToken session;

	/** The host's part: an Activity and the app's signature; then the game's start. */
	static Activity startGame(StandInService service, MiGameType type) {
		// setup() drives the Activity to the resumed state, so it has a package manager and a
		// files directory.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		sign(game, "30820102");
		// Registers the service's app key, so requests signed with it pass the service's check.
		MiCommplatform.init(game, new MiAppInfo(service.appKey, type));
		return game;
	}

	private static void sign(Activity game, String certificate) {
		// Replaces the signatures in Robolectric's package record, which SdkUtils.getAppSignature
		// reads; the session-restore test swaps it to another certificate.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
				new Signature[] {new Signature(certificate)};
	}

	@Before
	public void signIn() throws Exception {
		service = StandInService.start();
		game = startGame(service, MiGameType.online);
		session = SessionToken.parse(service.signIn());
	}

	private ChargeOrder charge(double amount) {
		// Every test order buys gem by Alipay with app order id A7, its amount in yuan.
		return ProtocolApi.createChargeOrder(game, ChargeInfo.create(game, ChargeType.ALIPAY, ChargeSubjectType.BUY_PRODUCT, "gem", amount, "A7"));
	}

	@Test
	public void chargeInfoCountsCentsAndTitles() {
		ChargeInfo info = ChargeInfo.create(game, ChargeType.ALIPAY, ChargeSubjectType.BUY_PRODUCT, "gem", 19.99, "A7");
		// 19.99 yuan counts as 1999 cents, and an online game shows the bare amount.
		assertEquals(1999, info.getAmount());
		assertEquals("19.99元", info.getDisplayAmount());
		assertEquals("购买gem", info.getDescription());
		info = ChargeInfo.create(game, ChargeType.PREPAID_CARD, ChargeSubjectType.CHARGE_ONLY, "gem", 0.29, "A7");
		assertEquals(29, info.getAmount());
		// A prepaid-card top-up is expected to have no display amount.
		assertNull(info.getDisplayAmount());
		assertEquals("充值", info.getDescription());
		// Init again as offline on the same Activity, so the amount gains the 订单A7： prefix; the
		// next @Before sets online again.
		startGame(service, MiGameType.offline);
		assertEquals("订单A7：6元", ChargeInfo.create(game, ChargeType.ALIPAY, ChargeSubjectType.BUY_PRODUCT, "gem", 6, "A7").getDisplayAmount());
	}

	@Test
	public void parseStoresSessionEncrypted() throws Exception {
		assertEquals(session, SessionToken.getCurrent());
		File file = new File(game.getFilesDir(), "125727015");
		// ISO-8859-1 maps each byte to one char, so any content decodes and a plain session id
		// would be found.
		assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains(session.getSessionId()));
		JSONObject shorter = new JSONObject(service.signIn());
		shorter.remove("nickname");
		long length = file.length();
		SessionToken.parse(shorter.toString());
		// Dropping nickname must shrink the file, which shows that each parse rewrites it.
		assertTrue(file.length() < length);
		// Text that is not a session gives null.
		assertNull(SessionToken.parse(""));
	}

	@Test
	public void loadRestoresSessionOnlyForSameSignature() throws Exception {
		File file = new File(game.getFilesDir(), "125727015");
		byte[] stored = Files.readAllBytes(file.toPath());
		SessionToken.clear();
		assertNull(SessionToken.getCurrent());
		// The saved bytes are written back after clear, so load has the file to read whatever
		// clear did to it.
		Files.write(file.toPath(), stored);
		sign(game, "30820103");
		SessionToken.load();
		// Under another certificate load leaves no current session, and the original certificate
		// brings the same session id back.
		assertNull(SessionToken.getCurrent());
		sign(game, "30820102");
		SessionToken.load();
		assertEquals(session.getSessionId(), SessionToken.getCurrent().getSessionId());
	}

	@Test
	public void createChargeOrder() {
		ChargeOrder order = charge(19.99);
		// The pay URL must end with ?orderId= and the order's id.
		assertTrue(order.getPayUrl().endsWith("?orderId=" + order.getOrderId()));
	}

	@Test
	public void queryChargeOrder() throws Exception {
		String orderId = charge(6).getOrderId();
		assertEquals("unpaid", ProtocolApi.queryChargeOrder(game, orderId).getStatus());
		service.pay(orderId);
		assertEquals("paid", ProtocolApi.queryChargeOrder(game, orderId).getStatus());
		// The status moves from unpaid to paid through the pay hook, and an unknown id gives null.
		assertNull(ProtocolApi.queryChargeOrder(game, "no-such-order"));
	}

	@Test
	public void queryOrderStatus() {
		String orderId = charge(6).getOrderId();
		// A cpInfo with a space and & must come back unchanged, which depends on the encoding in
		// OrderStatusRequest.
		OrderStatus status = ProtocolApi.queryOrderStatus(game, orderId, "level 3&gold", 5000);
		assertEquals(orderId, status.getOrderId());
		assertEquals("unpaid", status.getStatus());
		assertEquals("level 3&gold", status.getCpInfo());
	}

	@Test
	public void queryPaymentInfo() throws Exception {
		String orderId = charge(19.99).getOrderId();
		service.pay(orderId);
		PaymentInfo info = ProtocolApi.queryPaymentInfo(game, "https://game.test/paid?x=1", orderId, 5000);
		assertEquals(orderId, info.getPayOrderId());
		assertEquals(19.99, info.getMoney(), 0);
		assertEquals(1, info.getPayStatus());
		assertEquals("ALIPAY", info.getChannel());
		assertEquals("购买gem", info.getPaymentName());
		assertEquals("https://game.test/paid?x=1", info.getPayCode());
		// Checks money in yuan, payStatus 1 once paid, the ChargeType name as channel, the
		// description as paymentName, the callback URL as payCode, and firstCharge for this paid
		// order.
		assertTrue(info.isFirstCharge());
	}

	@Test
	public void getBalance() throws Exception {
		service.pay(charge(19.99).getOrderId());
		service.pay(charge(0.29).getOrderId());
		charge(6);
		// Only this account's paid orders count: 19.99 + 0.29 = 20.28, and the unpaid 6 is left
		// out.
		assertEquals(20.28, ProtocolApi.getBalance(game), 1e-9);
	}

	@Test
	public void queryRealName() {
		// An empty name is refused and a filled one accepted.
		assertFalse(ProtocolApi.queryRealName(game, "", "110101199001011234").isAccepted());
		assertTrue(ProtocolApi.queryRealName(game, "张三", "110101199001011234").isAccepted());
	}

	@Test
	public void checkSubmitted() {
		assertFalse(ProtocolApi.checkSubmitted(game));
		ProtocolApi.queryRealName(game, "张三", "110101199001011234");
		// checkSubmitted turns true only after an accepted real-name query.
		assertTrue(ProtocolApi.checkSubmitted(game));
	}

	@Test
	public void submitCardInfo() {
		ChargeOrder order = charge(30);
		// Posts a card straight to the order's pay URL, and both the answer and the order's status
		// must read pending.
		String answer = ProtocolApi.submitCardInfo(order.getPayUrl(), "CMCC", "8812", "1234567");
		assertTrue(answer, answer.contains("pending"));
		assertEquals("pending", ProtocolApi.queryChargeOrder(game, order.getOrderId()).getStatus());
	}

	@Test
	public void fetchUrlContent() throws Exception {
		// The page is read relative to the working directory, so the test must run from the
		// project root.
		String page = new String(Files.readAllBytes(Paths.get("stubs/pages/pay.html")), "UTF-8");
		assertEquals(page, ProtocolApi.fetchUrlContent(game, charge(6).getPayUrl()));
	}

	@Test
	public void serverSignatureMustMatch() {
		service.wrongSign = true;
		try {
			// With answers signed under another key, getBalance must give null.
			assertNull(ProtocolApi.getBalance(game));
		} finally {
			// Reset in finally because StandInService.start() hands the same service to later
			// tests.
			service.wrongSign = false;
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void signedCallNeedsSession() {
		// With no current session, a signed call must throw IllegalArgumentException.
		SessionToken.clear();
		ProtocolApi.getBalance(game);
	}

	@Test
	public void expiredSessionSignsInAgain() throws Exception {
		service.expire(session.getSessionId());
		// The service refuses the expired session once, and getBalance must sign in again and
		// return 0. It runs on another thread and fails if no answer comes within 20 seconds.
		assertEquals(0, CompletableFuture.supplyAsync(() -> ProtocolApi.getBalance(game)).get(20, TimeUnit.SECONDS), 0);
	}
}
