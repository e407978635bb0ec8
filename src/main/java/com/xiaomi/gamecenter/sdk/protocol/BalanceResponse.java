/*
 * Reads the balance field as a double; parse throws JSONException where that field is missing or
 * not numeric.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

final class BalanceResponse extends BaseResponse {

	private double balance;

	public BalanceResponse(JSONObject json) {
		super(json);
	}

	@Override
	protected void parseResponse(JSONObject json) throws Exception {
		balance = json.getDouble(Params.balance);
	}

	double getBalance() {
		return balance;
	}
}
