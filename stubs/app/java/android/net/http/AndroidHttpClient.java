/*
 * Stand-in for android.net.http.AndroidHttpClient, which the Android 15 jar the app builds against
 * no longer ships: httpclient 4.5's DefaultHttpClient with the user agent the caller names.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Unlike the platform class, this sets no timeouts and follows redirects.
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
