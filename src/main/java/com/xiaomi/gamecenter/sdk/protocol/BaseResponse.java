/*
 * parse hands the stored JSON to the subclass's parseResponse; the shown subclasses' getters
 * return null or 0 until then.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

abstract class BaseResponse {

	protected JSONObject json;

	BaseResponse(JSONObject json) {
		this.json = json;
	}

	void parse() throws Exception {
		parseResponse(json);
	}

	protected abstract void parseResponse(JSONObject json) throws Exception;
}
