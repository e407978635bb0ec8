/*
 * Builds an OrderStatus only when resultCode is 0, or else leaves getStatus null. orderId, status
 * and cpInfo must all be present or parse throws JSONException.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

final class OrderStatusResponse extends BaseResponse {

	private OrderStatus status;

	public OrderStatusResponse(JSONObject json) {
		super(json);
	}

	@Override
	protected void parseResponse(JSONObject json) throws Exception {
		if (json.getInt(Params.resultCode) == 0) {
			status = new OrderStatus(json.getString(Params.orderId), json.getString(Params.status),
					json.getString(Params.cpInfo));
		}
	}

	OrderStatus getStatus() {
		return status;
	}
}
