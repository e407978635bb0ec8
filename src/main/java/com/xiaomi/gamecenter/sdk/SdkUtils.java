package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.protocol.OrderStatus;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class SdkUtils {

	/** MD5 of the app's signing certificate in hex; null where it has none. */
	public static String getAppSignature(Context context) {
		try {
			byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
		} catch (Exception e) {
			return null;
		}
	}

	public static String getUserAgent(Context context) {
		return context.getPackageName() + " (Android " + Build.VERSION.RELEASE + ")";
	}

	/** Whether the service signed the data with the app key. */
	public static boolean verifySign(byte[] data, String sign) {
		return OrderStatus.sign(data, MiCommplatform.getInstance().getAppInfo().getAppKey()).equals(sign);
	}
}
