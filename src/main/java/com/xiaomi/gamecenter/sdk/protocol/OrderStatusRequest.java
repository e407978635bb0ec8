/*
 * App-key-signed request to /order/status with the order id, the game's cpInfo, the secure option
 * and an HTTP timeout.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class OrderStatusRequest extends BaseSignedRequest {

	OrderStatusRequest(Context context, KeyProvider keyProvider, MessageMethod method, String orderId,
			String cpInfo, int timeout) {
		super(context, keyProvider, method, true);
		addParam(Params.orderId, orderId);
		// Encoded because buildParams joins raw values with & and =. For example "level 3&gold"
		// goes as level+3%26gold, and the signature covers that form.
		addParam(Params.cpInfo, URLEncoder.encode(cpInfo, StandardCharsets.UTF_8));
		setTimeout(timeout);
	}

	@Override
	protected String getUrlPath() {
		return "/order/status";
	}
}
