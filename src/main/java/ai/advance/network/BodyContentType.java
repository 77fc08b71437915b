package ai.advance.network;

/**
 * The body kinds the SDK sends, with their MIME types.
 */
public enum BodyContentType {
    FORM("application/x-www-form-urlencoded"),
    JSON("application/json"),
    MULTIPART("multipart/form-data");

    private final String mimeType;

    BodyContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
