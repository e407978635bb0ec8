package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

final class CheckSubmitedResponse extends BaseResponse {

	private String result;

	public CheckSubmitedResponse(JSONObject json) {
		super(json);
	}

	/** The real name that the service holds for the account, or null. */
	@Override
	protected void parseResponse(JSONObject json) {
		result = json.optString(Params.realName, null);
	}

	String getResult() {
		return result;
	}
}
