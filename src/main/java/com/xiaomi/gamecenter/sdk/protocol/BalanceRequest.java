/*
 * Asks for the account's balance under /balance, built on SignedRequest and adding no parameters
 * of its own.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

final class BalanceRequest extends SignedRequest {

	BalanceRequest(Context context, KeyProvider keyProvider, MessageMethod method) {
		super(context, keyProvider, method);
	}

	@Override
	protected String getUrlPath() {
		return "/balance";
	}
}
