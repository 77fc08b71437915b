/*
 * Holds a response body, its timing details and a message; the HTTP client reuses one instance and
 * sets body and message after each request.
 */
package ai.advance.network;

import android.text.TextUtils;

import org.json.JSONObject;

public class AAIResponse {
    private String body;
    private TimeCostDetails timeCostDetails;
    private String message;

    public AAIResponse(String body, TimeCostDetails timeCostDetails) {
        this.body = body;
        this.timeCostDetails = timeCostDetails;
    }

    public String getBody() {
        return body;
    }

    public TimeCostDetails getTimeCostDetails() {
        return timeCostDetails;
    }

    /**
     * Parses the body as JSON on every call; an empty body, invalid JSON or a missing
     * "transactionId" key all give null, since the thrown exception is swallowed.
     */
    public String getTransactionId() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject(this.body);
            return obj.getString("transactionId");
        } catch (Exception ignored) {
        }

        return null;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
