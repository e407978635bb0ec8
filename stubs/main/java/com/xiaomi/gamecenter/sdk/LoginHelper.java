/* Stand-in for the sign-in, which is not rebuilt: it answers at once from the stored session. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.protocol.SessionToken;

public final class LoginHelper {

	/** Answers 0 where a session is stored, else -1. */
	public static void login(Activity activity, OnLoginProcessListener listener, boolean interactive,
			boolean switchAccount) {
		listener.finishLoginProcess(SessionToken.getCurrent() != null ? 0 : -1);
	}
}
