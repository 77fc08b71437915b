package ai.advance.network.requestbody;

import java.nio.charset.StandardCharsets;

/**
 * A JSON body, sent as UTF-8.
 */
public class AAIJsonRequestBody extends AAIRequestBody {
    private final String json;

    private AAIJsonRequestBody(Builder builder) {
        this.json = builder.json;
    }

    public String getJson() {
        return json;
    }

    @Override
    public int getContentLength() {
        return json == null ? 0 : json.getBytes(StandardCharsets.UTF_8).length;
    }

    public static class Builder {
        private String json;

        public Builder setJson(String json) {
            this.json = json;
            return this;
        }

        public AAIJsonRequestBody build() {
            return new AAIJsonRequestBody(this);
        }
    }
}
