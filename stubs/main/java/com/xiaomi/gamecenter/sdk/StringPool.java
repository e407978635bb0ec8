/* Stand-in for the SDK's pool of hidden strings, which are not recovered: each id stands for its own decimal text. */
package com.xiaomi.gamecenter.sdk;

public final class StringPool {

	private static final StringPool instance = new StringPool();

	public static StringPool getInstance() {
		return instance;
	}

	public String get(int id) {
		return String.valueOf(id);
	}
}
