/*
 * Builds a charge's Chinese texts: an amount in yuan, that amount behind the game's order id for
 * offline games, and the title 充值 or 购买 plus the product id.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.ChargeSubjectType;

import java.math.BigDecimal;

public final class ChargeTextHelper {

	/** 金额显示，如“6元” */
	public static String formatAmount(Context context, String amount) {
		// toPlainString keeps "60" from showing as 6E+1 after stripTrailingZeros, and "6.00" gives
		// "6元"; text that is not a number throws NumberFormatException.
		return new BigDecimal(amount).stripTrailingZeros().toPlainString() + "元";
	}

	/** 单机游戏的显示带上游戏的订单号 */
	public static String formatOfflineAmount(Context context, String appOrderId, String amount) {
		return "订单" + appOrderId + "：" + formatAmount(context, amount);
	}

	/** 标题：充值，或购买该商品 */
	public static String getTitle(Context context, ChargeSubjectType type, String productID) {
		return type == ChargeSubjectType.CHARGE_ONLY ? "充值" : "购买" + productID;
	}
}
