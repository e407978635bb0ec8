/*
 * The HTTP method a Request is sent with.
 */
package com.xiaomi.gamecenter.sdk.protocol;

enum MessageMethod {
	GET, POST
}
