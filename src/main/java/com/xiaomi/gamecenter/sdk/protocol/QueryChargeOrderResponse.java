/*
 * Builds a QueryChargeOrderResult from orderId and status only when resultCode is 0. Any other
 * code leaves getResult null, as the test expects for an unknown order id.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

final class QueryChargeOrderResponse extends BaseResponse {

	private QueryChargeOrderResult result;

	public QueryChargeOrderResponse(JSONObject json) {
		super(json);
	}

	@Override
	protected void parseResponse(JSONObject json) throws Exception {
		if (json.getInt(Params.resultCode) == 0) {
			result = new QueryChargeOrderResult(json.getString(Params.orderId), json.getString(Params.status));
		}
	}

	QueryChargeOrderResult getResult() {
		return result;
	}
}
