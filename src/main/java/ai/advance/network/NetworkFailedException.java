/*
 * Checked exception carrying a string error code and raw response text beside its message; the
 * HTTP client reports it through onFailure with HTTP code 200.
 */
package ai.advance.network;

public class NetworkFailedException extends Exception {
    private final String code;
    private final String response;

    public NetworkFailedException(String code, String message, String response) {
        super(message);
        this.code = code;
        this.response = response;
    }

    public String getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }
}
