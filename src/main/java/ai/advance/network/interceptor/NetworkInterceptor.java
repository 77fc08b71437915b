package ai.advance.network.interceptor;

import java.net.HttpURLConnection;

/**
 * Sees each successful response body and may replace it.
 */
public interface NetworkInterceptor {
    String intercept(HttpURLConnection connection, String body) throws Exception;
}
