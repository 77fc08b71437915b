package com.megvii.inaidcard.ocr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * A request whose reply is read as a String. Its body is the form-encoded map that getParams
 * returns; with no params it has no body. RequestClient runs it and calls one listener.
 */
public class FormRequest {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final int method;
    private final String url;
    private final NetResponse.SuccessListener successListener;
    private final NetResponse.ErrorListener errorListener;

    public FormRequest(int method, String url, NetResponse.SuccessListener successListener,
                       NetResponse.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() throws NetworkAuthError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws NetworkAuthError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * name=value pairs joined by '&', UTF-8 URL-encoded; a null value is sent empty.
     */
    public byte[] getBody() throws NetworkAuthError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The body decoded with the charset the Content-Type header names, UTF-8 by default.
     */
    protected Object parseResponse(RawResponse response) {
        Charset charset = Charset.forName("UTF-8");
        String type = response.headers == null ? null : response.headers.get("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        charset = Charset.forName(part.substring(8).trim());
                    } catch (RuntimeException ignored) {
                        // keeps UTF-8
                    }
                }
            }
        }
        return new String(response.data, charset);
    }

    void deliverResponse(Object response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    void deliverError(NetError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
