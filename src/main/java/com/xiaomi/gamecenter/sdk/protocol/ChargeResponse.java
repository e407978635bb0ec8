/*
 * Makes a ChargeOrder only when resultCode is 0, and any other code leaves getOrder null. A
 * missing orderId or payUrl throws JSONException from parse.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

final class ChargeResponse extends BaseResponse {

	private ChargeOrder order;

	public ChargeResponse(JSONObject json) {
		super(json);
	}

	@Override
	protected void parseResponse(JSONObject json) throws Exception {
		if (json.getInt(Params.resultCode) == 0) {
			order = new ChargeOrder(json.getString(Params.orderId), json.getString(Params.payUrl));
		}
	}

	ChargeOrder getOrder() {
		return order;
	}
}
