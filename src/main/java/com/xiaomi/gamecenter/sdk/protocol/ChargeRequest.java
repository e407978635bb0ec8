/*
 * Form-parameter request that asks the server to create a charge order from a ChargeInfo and the
 * session's service token. ProtocolApi.createChargeOrder sends it as a secure POST with the charge
 * key provider.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.StringPool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ChargeRequest extends BaseRequest {

	public ChargeRequest(Context context, KeyProvider keyProvider,
			MessageMethod method, SessionToken session, ChargeInfo chargeInfo) {
		super(context, keyProvider, method);
		addParam(Params.serviceTokenParam, session.serviceToken);
		addParam(Params.chargeType, chargeInfo.getType().toString());
		addParam(Params.amount, String.valueOf(chargeInfo.getAmount()));
		addParam("sender","100");
		try {
			// The optional fields are added only when set, and are URL-encoded as UTF-8 here. A
			// CHARGE_ONLY ChargeInfo has no display amount, so that parameter is left out.
			if(chargeInfo.getDisplayAmount()!=null){
				addParam(Params.displayAmount,URLEncoder.encode(chargeInfo.getDisplayAmount(),"UTF-8"));
			}
			if(chargeInfo.getDescription()!=null){
				addParam(Params.description,URLEncoder.encode(chargeInfo.getDescription(),"UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getSignKey() {
		return null;
	}

	@Override
	protected String getUrlPath() {
		return StringPool.getInstance().get(-2082176635);
	}
}
