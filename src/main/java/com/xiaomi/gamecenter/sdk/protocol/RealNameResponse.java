/*
 * Builds a RealNameResult whatever the code, accepted only for resultCode 0. A missing resultCode
 * or message throws JSONException from parse.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

final class RealNameResponse extends BaseResponse {

	private RealNameResult result;

	public RealNameResponse(JSONObject json) {
		super(json);
	}

	@Override
	protected void parseResponse(JSONObject json) throws Exception {
		result = new RealNameResult(json.getInt(Params.resultCode) == 0, json.getString(Params.message));
	}

	RealNameResult getResult() {
		return result;
	}
}
