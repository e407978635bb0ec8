/*
 * Order id and status of a charge order; the tests see unpaid, pending and paid.
 */
package com.xiaomi.gamecenter.sdk.protocol;

public final class QueryChargeOrderResult {
	String orderId;
	String status;

	QueryChargeOrderResult(String orderId, String status) {
		this.orderId = orderId;
		this.status = status;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getStatus() {
		return status;
	}
}
