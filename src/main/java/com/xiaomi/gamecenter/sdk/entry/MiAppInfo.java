/*
 * Fixed app settings handed to MiCommplatform.init: the key that signs app-key requests and checks
 * the service's signatures, and whether the game is online or offline.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** What a game fills in at start. */
public final class MiAppInfo {

	private final String appKey;
	private final MiGameType appType;

	public MiAppInfo(String appKey, MiGameType appType) {
		this.appKey = appKey;
		this.appType = appType;
	}

	public String getAppKey() {
		return appKey;
	}

	public MiGameType getAppType() {
		return appType;
	}
}
