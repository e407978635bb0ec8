/*
 * Names of the request parameters and JSON fields exchanged with the service; each constant equals
 * its own name. The answer parsers look fields up by these names, so changing a value breaks the
 * match with the service. serviceTokenParam and serviceToken hold the same text.
 */
package com.xiaomi.gamecenter.sdk.protocol;

final class Params {
	static final String serviceTokenParam = "serviceToken", chargeType = "chargeType", amount = "amount",
			displayAmount = "displayAmount", description = "description", orderId = "orderId",
			resultCode = "resultCode", payOrderId = "payOrderId", channel = "channel", payCode = "payCode",
			payStatus = "payStatus", money = "money", paymentName = "paymentName", discount = "discount",
			firstCharge = "firstCharge", accountId = "accountId", appSecret = "appSecret", sessionId = "sessionId",
			encryptKey = "encryptKey", serviceToken = "serviceToken", nickname = "nickname",
			expireTime = "expireTime", status = "status", cpInfo = "cpInfo", payUrl = "payUrl",
			callbackUrl = "callbackUrl", balance = "balance", realName = "realName", idCardNo = "idCardNo",
			message = "message";
}
