package com.xiaomi.gamecenter.sdk.protocol;

public final class ChargeTypeManager {

	/** The charge channels; the name is what a charge request sends. */
	public enum ChargeType {
		ALIPAY, UNIONPAY, PREPAID_CARD
	}
}
