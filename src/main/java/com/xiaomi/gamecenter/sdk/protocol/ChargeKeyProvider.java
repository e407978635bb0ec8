/*
 * Encrypts request content under the current session's key, decoded from Base64. The bytes pass
 * through a UTF-8 String, so they should be UTF-8 text.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import com.xiaomi.gamecenter.sdk.CryptoUtils;

import java.nio.charset.StandardCharsets;

final class ChargeKeyProvider extends KeyProvider {

	@Override
	byte[] encrypt(byte[] data) throws Exception {
		byte[] key = CryptoUtils.decodeKey(SessionToken.getCurrent().getEncryptKey());
		return CryptoUtils.encryptPayload(new String(data, StandardCharsets.UTF_8), key);
	}
}
