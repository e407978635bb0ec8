package com.xiaomi.gamecenter.sdk.protocol;

public final class ChargeOrder {
	String orderId;
	String payUrl;

	ChargeOrder(String orderId, String payUrl) {
		this.orderId = orderId;
		this.payUrl = payUrl;
	}

	public String getOrderId() {
		return orderId;
	}

	/** The page that pays the order: submitCardInfo and fetchUrlContent take it. */
	public String getPayUrl() {
		return payUrl;
	}
}
