/* Stand-in for the maker's HTTP library, which no registry serves: the members the SDK calls. */
package cn.com.wali.basetool.io;

import java.util.LinkedHashMap;
import java.util.Map;

public final class QHttpRequest {

	public enum RequestMethod {
		GET, POST
	}

	public static final class Options {
		/** Send over https whatever the url says. */
		public boolean secure;
		/** Connect and read timeout in milliseconds; 0 waits for ever. */
		public int timeout;
	}

	final String url;
	final RequestMethod method;
	final byte[] body;
	final Options options;
	final Map<String, String> headers = new LinkedHashMap<String, String>();

	private QHttpRequest(String url, RequestMethod method, byte[] body, Options options) {
		this.url = url;
		this.method = method;
		this.body = body;
		this.options = options;
	}

	/** body: sent with a POST where not null; contentType: its Content-Type, where not null. */
	public static QHttpRequest create(String url, RequestMethod method, byte[] body, String contentType,
			Options options) {
		QHttpRequest request = new QHttpRequest(url, method, body, options);
		if (contentType != null) {
			request.addHeader("Content-Type", contentType);
		}
		return request;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}
}
