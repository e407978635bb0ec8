package com.xiaomi.gamecenter.sdk.protocol;

/** Carries GET requests only, whose content goes as it is. */
final class DefaultKeyProvider extends KeyProvider {

	@Override
	byte[] encrypt(byte[] data) {
		return data;
	}
}
