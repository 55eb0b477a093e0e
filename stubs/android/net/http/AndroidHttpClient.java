// Stand-in for android.net.http.AndroidHttpClient, Android's legacy HTTP client, absent from
// android-all 15. It hands on to Apache httpclient 4.5's DefaultHttpClient (getParams, execute,
// close), with the user agent given to newInstance.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Sets only the user agent; Android's newInstance also sets timeouts and disables
        // redirects.
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }

    /** Releases the connections, as Android's close() does; like it, declares no IOException. */
    @Override
    public void close() {
        getConnectionManager().shutdown();
    }
}
