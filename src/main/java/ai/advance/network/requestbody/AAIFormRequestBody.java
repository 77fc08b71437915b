package ai.advance.network.requestbody;

import ai.advance.network.RequestBodyWriter;

import java.util.Map;

/**
 * A URL-encoded form body.
 */
public class AAIFormRequestBody extends AAIRequestBody {
    private final Map<String, Object> fields;

    public AAIFormRequestBody(Map<String, Object> fields) {
        this.fields = fields;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    @Override
    public int getContentLength() {
        try {
            return RequestBodyWriter.getFormString(fields).length();
        } catch (Exception e) {
            return 0;
        }
    }
}
