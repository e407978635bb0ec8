/*
 * Tells a plain top-up (CHARGE_ONLY) from a product purchase when a charge title is built.
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum ChargeSubjectType {
	CHARGE_ONLY, BUY_PRODUCT
}
