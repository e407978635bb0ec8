/*
 * The two game kinds held in MiAppInfo; offline games show order-prefixed amounts.
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
	offline, online
}
