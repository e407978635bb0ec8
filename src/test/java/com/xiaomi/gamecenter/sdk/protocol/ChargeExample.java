/*
 * Runs one purchase end to end against the service from StandInService.start(). It starts an
 * online game, signs in and parses the session, then creates an Alipay charge for the product and
 * amount from system properties (gem and 6 by default). It prints the order id, the amount in
 * cents and the description, then the order's queried status.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.ChargeSubjectType;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.protocol.ChargeTypeManager.ChargeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game buys a product and asks after its order: mvn -q test -Dtest=ChargeExample -Damount=6 -Dproduct=gem */
@RunWith(RobolectricTestRunner.class)
public class ChargeExample {

	@Test
	public void run() throws Exception {
		StandInService service = StandInService.start();
		Activity game = ProtocolApiTest.startGame(service, MiGameType.online);
		SessionToken.parse(service.signIn());
		ChargeInfo info = ChargeInfo.create(game, ChargeType.ALIPAY, ChargeSubjectType.BUY_PRODUCT,
				System.getProperty("product", "gem"), Double.parseDouble(System.getProperty("amount", "6")), null);
		ChargeOrder order = ProtocolApi.createChargeOrder(game, info);
		// getAmount is in cents, so the default 6 prints as 600.
		System.out.println("order " + order.getOrderId() + ": " + info.getAmount() + " cents, " + info.getDescription());
		System.out.println("status: " + ProtocolApi.queryChargeOrder(game, order.getOrderId()).getStatus());
	}
}
