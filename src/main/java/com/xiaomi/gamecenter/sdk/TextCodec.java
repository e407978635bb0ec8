package com.xiaomi.gamecenter.sdk;

import android.util.Base64;

/** Binary data as text that stands unescaped in a query. */
public final class TextCodec {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, FLAGS);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, FLAGS);
	}
}
