/*
 * Requests the state of a charge order by id, adding the current session's service token.
 * ProtocolApi.queryChargeOrder posts it with the charge key provider.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.StringPool;

final class QueryOrderRequest extends BaseRequest{

	public QueryOrderRequest(Context context, KeyProvider keyProvider,
			MessageMethod method, String orderId) {
		super(context, keyProvider, method);
		SessionToken session=SessionToken.getCurrent();
		addParam(Params.serviceTokenParam, session.serviceToken);
		addParam(Params.orderId, orderId);
		addParam("sender","100");
	}

	@Override
	protected String getSignKey() {
		return null;
	}


	@Override
	protected String getUrlPath() {
		return StringPool.getInstance().get(-275399947);
	}

}
