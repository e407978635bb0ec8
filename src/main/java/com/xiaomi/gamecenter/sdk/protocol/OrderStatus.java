/*
 * The outcome of an order-status query (order id, status, the game's cpInfo). It also holds the
 * HMAC-SHA1 helper that Request.buildParams and SdkUtils.verifySign sign and check with.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OrderStatus {
	String orderId;
	String status;
	String cpInfo;

	OrderStatus(String orderId, String status, String cpInfo) {
		this.orderId = orderId;
		this.status = status;
		this.cpInfo = cpInfo;
	}

	/** HMAC-SHA1 of the data under the key, in hex. */
	public static String sign(byte[] data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			// Signum 1 reads the 20-byte MAC as positive, and %040x restores leading zero digits,
			// so the hex is always 40 characters.
			return String.format("%040x", new BigInteger(1, mac.doFinal(data)));
		} catch (GeneralSecurityException e) {
			// This turns the checked exception into an unchecked one. An empty key still throws
			// IllegalArgumentException from SecretKeySpec.
			throw new IllegalStateException(e);
		}
	}

	public String getOrderId() {
		return orderId;
	}

	public String getStatus() {
		return status;
	}

	public String getCpInfo() {
		return cpInfo;
	}
}
