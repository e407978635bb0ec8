/* Stand-in for the maker's HTTP library, which no registry serves: the members the SDK calls. */
package cn.com.wali.basetool.io;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpExecutor {

	/** The answer, its body only where it is 200; null where the connection fails. */
	public static HttpResult execute(Context context, QHttpRequest request) {
		String url = request.url;
		if (request.options.secure && url.startsWith("http:")) {
			url = "https" + url.substring(4);
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(request.options.timeout);
			connection.setReadTimeout(request.options.timeout);
			connection.setRequestMethod(request.method.name());
			for (Map.Entry<String, String> header : request.headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (request.body != null && request.method == QHttpRequest.RequestMethod.POST) {
				connection.setDoOutput(true);
				connection.getOutputStream().write(request.body);
			}
			int status = connection.getResponseCode();
			return new HttpResult(status, status == 200 ? connection.getInputStream().readAllBytes() : new byte[0]);
		} catch (IOException e) {
			return null;
		}
	}
}
