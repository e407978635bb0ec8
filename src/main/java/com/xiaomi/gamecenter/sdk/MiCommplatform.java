/*
 * Process-wide holder of the Context and MiAppInfo that init stores on the single instance. The
 * getters return null until init runs, and a later init replaces both values.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public final class MiCommplatform {

	private static final MiCommplatform instance = new MiCommplatform();

	private Context ctx;
	private MiAppInfo appInfo;

	public static MiCommplatform getInstance() {
		return instance;
	}

	/** A game calls this once at start. */
	public static void init(Context ctx, MiAppInfo appInfo) {
		instance.ctx = ctx;
		instance.appInfo = appInfo;
	}

	public MiAppInfo getAppInfo() {
		return appInfo;
	}

	public Context getCtx() {
		return ctx;
	}
}
