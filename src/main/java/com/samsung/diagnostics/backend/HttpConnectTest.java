package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.framework.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Detect web connection + basic stuff.
 */
public class HttpConnectTest {

    // Let default timeouts be 5s
    private static int timeoutConnection = 5000;
    /**
     * Both timeouts are in milliseconds. A dead host can cost up to 5 s to connect plus 5 s for
     * each read that stalls.
     */
    private static int timeoutSocket = 5000;

    // thread safe storage for return values
    private static ThreadLocal<Boolean> mIsConnectable = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return null;
        }
    };

    /**
     * Hide constructor.
     */
    private HttpConnectTest() {
    }

    public static boolean isConnectable(final String ipAddress) {
        final HttpGet httpGet = new HttpGet("http://" + ipAddress);
        return isConnectable(httpGet);
    }

    /**
     * url must include its scheme.
     */
    public static boolean isConnectableAddress(final String url) {
        final HttpGet httpGet = new HttpGet(url);
        return isConnectable(httpGet);
    }

    /**
     * Test for connectivity based on the HttpGet's URI.
     *
     * @param httpGet A HttpGet representing a given URI that we wish to check for connectivity.
     */
    private static boolean isConnectable(final HttpGet httpGet) {
        // Set the timeout in milliseconds until a connection is established.
        // The default value is zero, that means the timeout is not used.
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpResponse response = null;
        try {
            // Any response counts as connectable, whatever its status code. A response without an
            // entity throws on the next line but still counts, because response is already set.
            response = httpClient.execute(httpGet);
            response.getEntity().getContent().close();
        } catch (Exception e) {
            Logger.log(e);
        }
        // Exceptions are caught above, so the connection manager is shut down on every path.
        httpClient.getConnectionManager().shutdown();

        // The result is stored per thread and always equals response != null.
        mIsConnectable.set(response != null);
        return mIsConnectable.get();
    }

}
