/*
 * Requests signed with the app key: getSignKey feeds Request.buildParams, and the constructor
 * copies the secure flag into the HTTP options.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

/** A request signed with the app key. */
abstract class BaseSignedRequest extends Request {

	/**
	 * Read at construction, so MiCommplatform.init must run first or getSignKey throws
	 * NullPointerException.
	 */
	protected MiAppInfo appInfo = MiCommplatform.getInstance().getAppInfo();

	BaseSignedRequest(Context context, KeyProvider keyProvider, MessageMethod method, boolean secure) {
		super(context, keyProvider, method);
		setSecure(secure);
	}

	@Override
	protected String getSignKey() {
		return appInfo.getAppKey();
	}
}
