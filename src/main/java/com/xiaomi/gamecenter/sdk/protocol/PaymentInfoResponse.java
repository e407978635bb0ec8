/*
 * Turns a payment-info reply into a PaymentInfo. ServiceRequester builds this response through its
 * JSONObject constructor and then calls parse.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import org.json.JSONObject;

final class PaymentInfoResponse extends BaseResponse{

	private PaymentInfo info;
	
	public PaymentInfoResponse(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) {
		try {
			info = new PaymentInfo();
			int resultCode = jsonObject.getInt(Params.resultCode);
			// Payment fields are read only when resultCode is 0; otherwise the PaymentInfo carries
			// just the code. A missing or mistyped field makes info null, the same value
			// ProtocolApi returns when no reply arrives.
			if(resultCode == 0){
				info.payOrderId = jsonObject.getString(Params.payOrderId);
				info.channel=jsonObject.getString(Params.channel);
				info.payCode = jsonObject.getString(Params.payCode);
				info.payStatus = jsonObject.getInt(Params.payStatus);
				info.money = jsonObject.getDouble(Params.money);
				info.paymentName = jsonObject.getString(Params.paymentName);
				info.discount = jsonObject.getDouble(Params.discount);
				// firstCharge is true only when the field equals 1.
				info.firstCharge = jsonObject.getInt(Params.firstCharge) == 1;
			}
			info.resultCode = resultCode;
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
	}

	public PaymentInfo getInfo() {
		return info;
	}
	
}
