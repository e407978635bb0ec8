/*
 * Asks for the real name held for the account, under /realname/check, with no parameters of its
 * own.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

final class CheckSubmittedRequest extends SignedRequest {

	CheckSubmittedRequest(Context context, KeyProvider keyProvider, MessageMethod method) {
		super(context, keyProvider, method);
	}

	@Override
	protected String getUrlPath() {
		return "/realname/check";
	}
}
