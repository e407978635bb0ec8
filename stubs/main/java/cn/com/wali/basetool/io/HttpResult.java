/* Stand-in for the maker's HTTP library, which no registry serves: the members the SDK calls. */
package cn.com.wali.basetool.io;

public final class HttpResult {

	private final int statusCode;
	private final byte[] data;

	HttpResult(int statusCode, byte[] data) {
		this.statusCode = statusCode;
		this.data = data;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public byte[] getData() {
		return data;
	}
}
