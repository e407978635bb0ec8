/*
 * Sends the real name and ID card number, as given, to /realname/query. The test expects an empty
 * name to be refused.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

final class RealNameRequest extends SignedRequest {

	RealNameRequest(Context context, KeyProvider keyProvider, MessageMethod method, String realName,
			String idCardNo) {
		super(context, keyProvider, method);
		addParam(Params.realName, realName);
		addParam(Params.idCardNo, idCardNo);
	}

	@Override
	protected String getUrlPath() {
		return "/realname/query";
	}
}
