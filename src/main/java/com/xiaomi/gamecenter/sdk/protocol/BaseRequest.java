package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

/** A request whose answer is plain JSON. */
abstract class BaseRequest extends Request {

	BaseRequest(Context context, KeyProvider keyProvider, MessageMethod method) {
		super(context, keyProvider, method);
	}
}
