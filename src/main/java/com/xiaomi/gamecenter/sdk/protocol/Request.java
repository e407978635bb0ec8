/*
 * Base of every service request. It holds the context, key provider, method and an ordered
 * parameter list, and joins the parameters into query text, signed when the subclass gives a key.
 * Subclasses add parameters in their constructors and name their path and sign key, and the secure
 * and timeout options travel with the request.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import cn.com.wali.basetool.io.QHttpRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

abstract class Request {

	protected Context context;
	protected KeyProvider keyProvider;
	MessageMethod method;
	protected ArrayList<ParamPair> params = new ArrayList<ParamPair>();
	protected String content;
	private final QHttpRequest.Options httpOptions = new QHttpRequest.Options();

	Request(Context context, KeyProvider keyProvider, MessageMethod method) {
		this.context = context;
		this.keyProvider = keyProvider;
		this.method = method;
	}

	protected void addParam(String key, String value) {
		// An existing key has its value replaced in place, so each key appears once and keeps its
		// first position.
		for (int i = 0; i < params.size(); i++) {
			if (params.get(i).getKey().equals(key)) {
				params.set(i, new ParamPair(key, value));
				return;
			}
		}
		params.add(new ParamPair(key, value));
	}

	protected String buildParams() {
		StringBuilder sb = new StringBuilder();
		for (ParamPair param : params) {
			// Values are joined as given, so callers must URL-encode any value that holds & or =.
			// Example: orderId=order1 then cpInfo=x gives orderId=order1&cpInfo=x.
			sb.append(sb.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
		}
		String key = getSignKey();
		if (key != null) {
			// The HMAC covers the joined text before &signature= is appended; a null key leaves
			// the text unsigned.
			String signature = OrderStatus.sign(sb.toString().getBytes(StandardCharsets.UTF_8), key);
			sb.append("&signature=").append(signature);
		}
		return sb.toString();
	}

	String getContent() {
		return content;
	}

	void setSecure(boolean secure) {
		httpOptions.secure = secure;
	}

	void setTimeout(int timeout) {
		httpOptions.timeout = timeout;
	}

	QHttpRequest.Options getHttpOptions() {
		return httpOptions;
	}

	protected abstract String getUrlPath();

	protected abstract String getSignKey();
}
