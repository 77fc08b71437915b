package ai.advance.network.interceptor;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a response body through the interceptors in the order they were added; each gets the
 * previous one's result.
 */
public class InterceptorHandler {
    private final List<NetworkInterceptor> interceptors = new ArrayList<>();

    public void addInterceptor(NetworkInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public String intercept(HttpURLConnection connection, String body) throws Exception {
        String result = body;
        for (NetworkInterceptor interceptor : interceptors) {
            result = interceptor.intercept(connection, result);
        }
        return result;
    }
}
