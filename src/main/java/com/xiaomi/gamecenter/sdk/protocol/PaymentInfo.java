/*
 * Payment details of one order behind getters, filled by package code. The test expects money in
 * yuan (19.99), payStatus 1 once paid, the callback URL as payCode, and firstCharge true for that
 * order.
 */
package com.xiaomi.gamecenter.sdk.protocol;

public final class PaymentInfo {
	int resultCode;
	String payOrderId;
	String channel;
	String payCode;
	int payStatus;
	double money;
	String paymentName;
	double discount;
	boolean firstCharge;

	public int getResultCode() {
		return resultCode;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public String getChannel() {
		return channel;
	}

	public String getPayCode() {
		return payCode;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public double getMoney() {
		return money;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public double getDiscount() {
		return discount;
	}

	public boolean isFirstCharge() {
		return firstCharge;
	}
}
