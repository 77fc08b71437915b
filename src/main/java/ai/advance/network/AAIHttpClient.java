/*
 * Sends one HTTP or HTTPS request at a time over HttpURLConnection and records how long each phase
 * took. send stores the request and calls execute, which opens the connection in dns (adding
 * certificate pinning or a handshake-timing socket factory for HTTPS), writes headers, writes a
 * POST body, connects, reads the response and passes a 200 body through the interceptors. The
 * connection, request, response and TimeCostDetails live in fields that every call reuses, so one
 * instance should not run two requests at once, and send returns the same AAIResponse object each
 * time. Success and failure callbacks, when a callback is given, are posted to the main thread.
 */
package ai.advance.network;

import ai.advance.network.interceptor.InterceptorHandler;
import ai.advance.network.interceptor.NetworkInterceptor;
import ai.advance.network.requestbody.AAIRequestBody;
import ai.advance.network.ssl.CertPinning;
import ai.advance.network.ssl.TimingSSLSocketFactory;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class AAIHttpClient implements HttpClient {
    /**
     * Callback invocations are queued onto the main thread rather than run inline inside execute.
     */
    private final MainThreadExecutor executor = new MainThreadExecutor();
    private final InterceptorHandler interceptorHandler = new InterceptorHandler();
    private final TimeCostDetails timeCostDetails = new TimeCostDetails();
    private final long startTime = System.currentTimeMillis();
    /**
     * The response wraps this instance's timeCostDetails, so the object send returns always
     * carries the timings of the latest request.
     */
    private final AAIResponse response = new AAIResponse(null, timeCostDetails);

    private HttpURLConnection connection;
    /**
     * Written by the SSL handshake callbacks set up in dns and copied into connectCostTime in
     * execute's finally block; execute resets it to -1 before each request.
     */
    private int sslHandshakeTime = -1; // 默认-1不需要计算

    private final String baseUrl;
    private final int timeout;
    private AAIRequest request;

    private AAIHttpClient(Builder builder) {
        // This is a system property, so the setting applies to every HttpURLConnection in the
        // process, not only to this client.
        System.setProperty("http.maxConnections", "30");

        this.baseUrl = builder.baseUrl;
        this.timeout = builder.timeout;

        List<NetworkInterceptor> interceptors = builder.interceptors;
        // Interceptors are handed to the handler in the order they were added to the builder; the
        // handler later runs on each 200 response body in readResponse.
        if (!interceptors.isEmpty()) {
            for (NetworkInterceptor interceptor : interceptors) {
                interceptorHandler.addInterceptor(interceptor);
            }
        }
    }

    /**
     * Builds the full URL, opens the connection object and configures TLS and timeouts; the
     * recorded dnsCostTime covers only this setup, since openConnection does not yet contact the
     * server.
     */
    private void dns(TimeCostDetails timeCostDetails) throws Exception {
        String url = buildUrl(request.getUrl());

        long t1 = System.currentTimeMillis();

        // A malformed address throws MalformedURLException here, which execute reports with code
        // "-2".
        URL realUrl = new URL(url);
        boolean isHttps = url.startsWith("https");

        if (isHttps) {
            connection = (HttpsURLConnection) realUrl.openConnection();

            String sslPin = request.getSslPin();
            // With a non-empty pin, CertPinning configures the connection and reports the
            // handshake time through the same callback shape as the timing factory below.
            if (!TextUtils.isEmpty(sslPin)) {
                CertPinning.applyPinning((HttpsURLConnection) connection, sslPin,
                        timeCostDetailsConsumer -> sslHandshakeTime = timeCostDetailsConsumer);
            } else {
                // The timing factory is set on this connection only, so its callback records the
                // handshake time on this instance.
                SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                ((HttpsURLConnection) connection).setSSLSocketFactory(
                        new TimingSSLSocketFactory(factory,
                                timeCostDetailsConsumer -> sslHandshakeTime = timeCostDetailsConsumer));
            }
        } else {
            connection = (HttpURLConnection) realUrl.openConnection();
        }

        // The same timeout, in milliseconds, bounds both connecting and each read; the Builder
        // default is 30000.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        timeCostDetails.setDnsCostTime(System.currentTimeMillis() - t1);
    }

    /**
     * Runs the phases in order and turns every outcome into timing data plus an optional callback.
     * Headers must be set before the body is written and before connect, because HttpURLConnection
     * rejects header changes once the connection is open.
     */
    private void execute(final NetworkCallback callback) {
        long t0 = System.currentTimeMillis();
        timeCostDetails.setStartTime(t0);
        // Fields persist between send calls, so the handshake time and connect cost from an
        // earlier request are cleared here.
        sslHandshakeTime = -1;
        timeCostDetails.setConnectCostTime(0);

        try {
            // 1、域名解析：dns
            dns(timeCostDetails);

            // 2、写请求头
            writeRequestHeaders(timeCostDetails, connection);

            // 3、写请求体
            writeRequestBody(timeCostDetails, connection);

            // 4、开始连接
            connection.connect();

            // 5、读取响应
            String actualBody = readResponse(timeCostDetails, connection, callback);

            // 6、记录返回数据
            response.setBody(actualBody);
        } catch (InterruptedException e) {
            notifyFailure(connection, "-1", "Network is canceled", -1, null, callback); // -1 表示网络被取消了
        } catch (NetworkFailedException e) {
            // A NetworkFailedException keeps its own code and response text but is recorded with
            // HTTP code 200.
            notifyFailure(connection, e.getCode(), e.getMessage(), HttpURLConnection.HTTP_OK, e.getResponse(), callback);
        } catch (Exception e) {
            // Any other failure, such as an I/O error or a timeout, uses code "-2"; the message
            // may be null for exceptions that carry none.
            notifyFailure(connection, "-2", e.getMessage(), -2, null, callback); // -2 表示代码异常了
        } finally {
            long t1 = System.currentTimeMillis();
            // The total spans from the start of execute to here, so it includes failed phases and
            // callback posting but not the callbacks themselves, which run later on the main
            // thread.
            timeCostDetails.setTotalCostTime(t1 - t0);
            // This overwrites the end time readResponse recorded, so endTime marks the end of the
            // whole request.
            timeCostDetails.setEndTime(t1);
            // -1 means no handshake time was reported for this request, so connectCostTime stays 0.
            if (sslHandshakeTime != -1) {
                timeCostDetails.setConnectCostTime(sslHandshakeTime);
            }

            // connection is null only if no send on this instance has ever completed
            // openConnection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Absolute URLs pass through, and "http" also matches "https". Anything else is appended to
     * baseUrl with no separator added, so "v1/check" with base "B/" yields "B/v1/check" and with
     * base "B" yields "Bv1/check".
     */
    private String buildUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        }

        return baseUrl + url;
    }

    /**
     * Records the failure in the timing details and the shared response, closes the connection and
     * posts onFailure. The code string and the int httpCode differ by case: for a cancelled
     * request both are -1, while for a NetworkFailedException the code comes from the exception
     * and httpCode is 200.
     */
    private void notifyFailure(HttpURLConnection conn,
                               String code,
                               String residualMessage,
                               int httpCode,
                               String response,
                               final NetworkCallback callback) {
        timeCostDetails.setHttpCode(httpCode);
        timeCostDetails.setFailedMessage(residualMessage);

        if (conn != null) {
            conn.disconnect();
        }

        // Overwrites any body from an earlier request on this instance; the response text is null
        // except for a NetworkFailedException.
        this.response.setBody(response);
        this.response.setMessage(residualMessage);

        if (callback != null) {
            executor.execute(() -> callback.onFailure(code, residualMessage, response, timeCostDetails));
        }
    }

    /**
     * Reads the status; for exactly 200 it reads the whole body, runs it through the interceptors
     * and posts onSuccess, and for any other status it posts onFailure with the status message and
     * returns null without throwing.
     */
    private String readResponse(TimeCostDetails timeCostDetails, HttpURLConnection conn, final NetworkCallback callback) throws Exception {
        long t0 = System.currentTimeMillis();

        int code = conn.getResponseCode();
        timeCostDetails.setHttpCode(code);

        // Only 200 counts as success; other 2xx codes such as 201 or 204 take the failure branch.
        if (code == HttpURLConnection.HTTP_OK) {
            // InputStreamReader without a charset decodes with the platform default charset.
            try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String line;
                StringBuilder builder = new StringBuilder();
                // readLine strips line terminators, so a body of "a\nb" becomes "ab".
                while ((line = rd.readLine()) != null) {
                    builder.append(line);
                }

                String result = builder.toString();
                long cost = System.currentTimeMillis() - t0;
                timeCostDetails.setResponseCostTime(cost);
                timeCostDetails.setEndTime(t0 + cost);

                // The interceptors' output, not the raw body, is what both the callback and send's
                // response receive.
                final String actualBody = interceptorHandler.intercept(conn, result);
                if (callback != null) {
                    executor.execute(() -> callback.onSuccess(actualBody, timeCostDetails));
                }

                return actualBody;
            }
        } else {
            long t1 = System.currentTimeMillis();
            timeCostDetails.setEndTime(t1);
            timeCostDetails.setResponseCostTime(t1 - t0);

            String message = conn.getResponseMessage();
            timeCostDetails.setFailedMessage(message);

            if (callback != null) {
                // The status goes out as text, for example "404", with a null response body;
                // execute then stores null as the response body.
                executor.execute(() -> callback.onFailure(code + "", message, null, timeCostDetails));
            }
            return null;
        }
    }

    /**
     * Writes a body only when the method is exactly "POST" (case-sensitive) and a body is set;
     * other methods send no body even if one is present.
     */
    private void writeRequestBody(TimeCostDetails timeCostDetails, HttpURLConnection conn) throws Exception {
        AAIRequestBody body = request.getBody();
        if (!"POST".equals(request.getMethod()) || body == null) {
            return;
        }

        long t0 = System.currentTimeMillis();
        // Must come before RequestBodyWriter calls getOutputStream, otherwise HttpURLConnection
        // refuses to open an output stream.
        conn.setDoOutput(true);

        RequestBodyWriter.write(conn, body);

        timeCostDetails.setRequestBodyCostTime(System.currentTimeMillis() - t0);
        // The length comes from the body object's getContentLength, not from counting the bytes
        // RequestBodyWriter wrote.
        timeCostDetails.setContentLength(body.getContentLength());
    }

    /**
     * Sets the method and turns the request's params map into request headers; entries with an
     * empty key or a null value are skipped and other values are sent via toString, so an Integer
     * 5 becomes "5".
     */
    private void writeRequestHeaders(TimeCostDetails timeCostDetails, HttpURLConnection conn) throws Exception {
        long t0 = System.currentTimeMillis();

        // setRequestMethod throws ProtocolException for a method HttpURLConnection does not
        // support, which execute reports as code "-2".
        conn.setRequestMethod(request.getMethod());

        Map<String, Object> headers = request.getParams();
        if (!headers.isEmpty()) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (!TextUtils.isEmpty(key) && value != null) {
                    conn.setRequestProperty(key, value.toString());
                }
            }
        }

        timeCostDetails.setRequestHeaderCostTime(System.currentTimeMillis() - t0);
    }

    /**
     * Runs the request synchronously on the calling thread with no callback, so results arrive
     * only through the returned response and its timing details.
     */
    @Override
    public AAIResponse send(AAIRequest request) {
        this.request = request;
        execute(null);
        return response;
    }

    /**
     * addInterceptor ignores null, and setTimeout takes milliseconds, where 0 means no timeout for
     * HttpURLConnection.
     */
    public static class Builder {
        private String baseUrl;
        private final List<NetworkInterceptor> interceptors;
        private int timeout;
        private boolean logEnabled;

        public Builder() {
            this.interceptors = new ArrayList<>();
            this.timeout = 30 * 1000;
            this.logEnabled = false;
        }

        public Builder addInterceptor(NetworkInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public AAIHttpClient build() {
            return new AAIHttpClient(this);
        }

        public Builder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Builder setTimeout(int millis) {
            this.timeout = millis;
            return this;
        }
    }
}
