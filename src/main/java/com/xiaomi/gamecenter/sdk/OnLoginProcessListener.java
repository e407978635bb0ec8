package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {

	/** status 0: signed in. */
	void finishLoginProcess(int status);
}
