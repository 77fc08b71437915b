package ai.advance.network.interceptor;

import java.net.HttpURLConnection;

/**
 * Keeps the body as the server sent it.
 */
public class DefaultInterceptor implements NetworkInterceptor {
    @Override
    public String intercept(HttpURLConnection connection, String body) {
        return body;
    }
}
