/*
 * Whether the service accepted the submitted name and number, with its message.
 */
package com.xiaomi.gamecenter.sdk.protocol;

public final class RealNameResult {
	boolean accepted;
	String message;

	RealNameResult(boolean accepted, String message) {
		this.accepted = accepted;
		this.message = message;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public String getMessage() {
		return message;
	}
}
