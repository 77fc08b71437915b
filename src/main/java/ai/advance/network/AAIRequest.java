/*
 * Describes one request: URL, method, header params, body and an optional certificate pin, built
 * through a Builder that starts with method "POST" and an empty params map. Each request gets a
 * random UUID and has any static default params merged into its params at construction.
 */
package ai.advance.network;

import ai.advance.network.requestbody.AAIRequestBody;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AAIRequest {
    private static Map<String, Object> defaultParams;
    private final Map<String, Object> params;
    private final String method;
    private final String requestId;
    private final String url;
    private final AAIRequestBody body;
    private final String sslPin;

    public AAIRequest(Builder builder) {
        // A fresh random UUID per instance, so two requests built from the same builder still get
        // different ids.
        this.requestId = UUID.randomUUID().toString();
        this.url = builder.url;
        // The builder's map is used directly, not copied, so a later putParams on the same builder
        // also changes this request's params.
        this.params = builder.params;
        this.body = builder.body;
        this.method = builder.method;
        this.sslPin = builder.sslPin;

        if (defaultParams != null && !defaultParams.isEmpty()) {
            // Merged after the builder's entries, so a default wins when both use the same key.
            this.params.putAll(defaultParams);
        }
    }

    public String getSslPin() {
        return sslPin;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public AAIRequestBody getBody() {
        return body;
    }

    public static class Builder {
        private final Map<String, Object> params;
        private String method;
        private String url;
        private AAIRequestBody body;
        private String sslPin;

        public Builder() {
            this.params = new HashMap<>();
            this.method = "POST";
        }

        /**
         * Null or empty maps are ignored; for a repeated key the later call's value is kept.
         */
        public Builder putParams(Map<String, Object> params) {
            if (params != null && !params.isEmpty()) {
                this.params.putAll(params);
            }

            return this;
        }

        public AAIRequest build() {
            return new AAIRequest(this);
        }

        public Builder setSslPin(String pin) {
            this.sslPin = pin;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBody(AAIRequestBody body) {
            this.body = body;
            return this;
        }
    }
}
