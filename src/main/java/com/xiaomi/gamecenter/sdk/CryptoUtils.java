/*
 * AES/ECB/PKCS5Padding over byte arrays, with two kinds of key. The payload methods take the key
 * as given, as decodeKey makes it from the session's Base64 text. encrypt and decrypt first cut
 * any key to the first 16 bytes of its SHA-256 digest. Every method passes its failures up as
 * exceptions.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

	/** The session's key, given in Base64. */
	public static byte[] decodeKey(String key) {
		return Base64.decode(key, Base64.DEFAULT);
	}

	public static byte[] encryptPayload(String data, byte[] key) throws Exception {
		return aes(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key);
	}

	public static byte[] decryptPayload(byte[] data, byte[] key) throws Exception {
		return aes(Cipher.DECRYPT_MODE, data, key);
	}

	/** For a key of any length. */
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		return aes(Cipher.ENCRYPT_MODE, data, fit(key));
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		return aes(Cipher.DECRYPT_MODE, data, fit(key));
	}

	private static byte[] fit(byte[] key) throws Exception {
		// A key of any length, even an empty one, becomes a 16-byte AES-128 key here.
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
	}

	private static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// A raw key of other than 16, 24 or 32 bytes makes init throw InvalidKeyException.
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
