/* Stand-in for the maker's HTTP library, which no registry serves: the members the SDK calls. */
package cn.com.wali.basetool.io;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;

public final class HttpClientFactory {

	/** A client for http and https, checking https against the JVM's trusted certificates. */
	public static DefaultHttpClient create() {
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return new DefaultHttpClient(new BasicClientConnectionManager(schemes));
	}
}
