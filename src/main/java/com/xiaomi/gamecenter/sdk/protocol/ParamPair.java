/*
 * Fixed key and value of one request parameter, kept in insertion order by Request.
 */
package com.xiaomi.gamecenter.sdk.protocol;

final class ParamPair {

	private final String key;
	private final String value;

	ParamPair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	String getKey() {
		return key;
	}

	String getValue() {
		return value;
	}
}
