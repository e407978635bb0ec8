/*
 * Describes one charge: a charge type, an integer amount in hundredths, an optional display string
 * and a title. create builds it from a decimal amount, and ChargeRequest reads the getters to fill
 * its form parameters.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.ChargeTextHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.ChargeSubjectType;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;

public final class ChargeInfo {

	private ChargeTypeManager.ChargeType type;
	
	/**
	 * Amount in hundredths of the caller's unit, because create multiplies by 100 and rounds.
	 */
	private int amount;
	
	private String description;
	
	private String displayAmount;
	
	public ChargeInfo(ChargeTypeManager.ChargeType type,int amount,String displayAmount,String description){
		this.type=type;
		this.amount=amount;
		this.description=description;
		this.displayAmount=displayAmount;
	}

	public ChargeTypeManager.ChargeType getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public String getDescription() {
		return description;
	}
	
	public String getDisplayAmount() {
		return displayAmount;
	}
	
	public static ChargeInfo create(Context context,ChargeTypeManager.ChargeType ct, ChargeSubjectType type, String productID, double amount, String appOrderId) {
    	String point = ChargeTextHelper.formatAmount(context,amount+"");//将返回的点数转换成需要的显示
    	if(MiCommplatform.getInstance().getAppInfo().getAppType() == MiGameType.offline){
			point = ChargeTextHelper.formatOfflineAmount(context, appOrderId, amount+"");
    	}
    	String title = ChargeTextHelper.getTitle(context,type,productID);//根据商品ID生成标题
    	if (type == ChargeSubjectType.CHARGE_ONLY) {
			// Rounding before the cast keeps binary fractions from losing a unit: 0.29*100 is
			// 28.999999999999996, which rounds to 29 but would cast to 28. CHARGE_ONLY charges
			// carry no display amount.
			return new ChargeInfo(ct,(int)Math.round(amount*100),null,title);
		}
        return new ChargeInfo(ct,(int)Math.round(amount*100),point,title);
	}
}
