package com.xiaomi.gamecenter.sdk.protocol;

abstract class KeyProvider {

	/** The service's address, from the system property sdk.server.url; null while it is unset. */
	String getBaseUrl() {
		return System.getProperty("sdk.server.url");
	}

	abstract byte[] encrypt(byte[] data) throws Exception;
}
