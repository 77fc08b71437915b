package com.megvii.inaidcard.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests one after another on a background thread over HttpURLConnection and calls their
 * listeners on the main thread: a 2xx reply goes to the success listener, any other reply to the
 * error listener with the response, and a request that gets no reply to the error listener
 * without one.
 */
public final class RequestClient {
    private static RequestClient instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "idcard-request");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Connect and read timeout in ms, kept for every later request until changed.
     */
    private volatile int timeoutMs = 10000;

    private RequestClient() {
    }

    public static synchronized RequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new RequestClient();
        }
        return instance;
    }

    public RequestClient setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public void add(final FormRequest request) {
        final int timeout = timeoutMs;
        executor.execute(() -> {
            RawResponse raw;
            try {
                raw = toRawResponse(perform(request, timeout));
            } catch (IOException | NetworkAuthError | RuntimeException e) {
                final NetError error = e instanceof NetError ? (NetError) e : new NetError(e);
                mainHandler.post(() -> request.deliverError(error));
                return;
            }
            final RawResponse response = raw;
            if (response.statusCode >= 200 && response.statusCode < 300) {
                final Object parsed = request.parseResponse(response);
                mainHandler.post(() -> request.deliverResponse(parsed));
            } else {
                mainHandler.post(() -> request.deliverError(new NetError(response)));
            }
        });
    }

    private static BasicResponse perform(FormRequest request, int timeout) throws IOException, NetworkAuthError {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        if (request.getMethod() == FormRequest.METHOD_POST) {
            conn.setRequestMethod("POST");
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
        } else {
            conn.setRequestMethod("GET");
        }
        int code = conn.getResponseCode();
        if (code == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        BasicResponse response = new BasicResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, code, conn.getResponseMessage()));
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    response.addHeader(new BasicNameValue(header.getKey(), value));
                }
            }
        }
        StreamContent entity = new StreamContent();
        InputStream in;
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            in = conn.getErrorStream();
        }
        entity.setContent(in);
        entity.setContentLength(conn.getContentLength());
        response.setEntity(entity);
        return response;
    }

    private static RawResponse toRawResponse(BasicResponse response) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (NameValue header : response.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = response.getEntity().getContent();
        } catch (IllegalStateException ignored) {
            // no body
        }
        if (in != null) {
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        }
        return new RawResponse(response.getStatusLine().getStatusCode(), bytes.toByteArray(), headers);
    }
}
