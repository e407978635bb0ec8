/*
 * App-key-signed request to /payment/info for one order, with a callback URL, the secure option
 * and a timeout.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class PaymentInfoRequest extends BaseSignedRequest {

	PaymentInfoRequest(Context context, KeyProvider keyProvider, MessageMethod method, String callbackUrl,
			String orderId, int timeout) {
		super(context, keyProvider, method, true);
		addParam(Params.callbackUrl, URLEncoder.encode(callbackUrl, StandardCharsets.UTF_8));
		addParam(Params.orderId, orderId);
		setTimeout(timeout);
	}

	@Override
	protected String getUrlPath() {
		return "/payment/info";
	}
}
