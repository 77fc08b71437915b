package com.megvii.inaidcard.ocr;

/**
 * Headers base. The deprecated callback field always stays null.
 */
public abstract class AbstractMessage
        implements HeaderSource {
    @Deprecated
    private OcrCallback callback = null;

    /**
     * The argument is ignored. Only the protected constructor reaches this.
     */
    @Deprecated
    private AbstractMessage(OcrCallback callback) {
    }

    /**
     * The collection of headers.
     */
    protected HeaderList headers = new HeaderList();

    @Override
    public final NameValue[] getAllHeaders() {
        return headers.getHeaders();
    }

    public final void addHeader(NameValue header) {
        headers.addHeader(header);
    }

    /**
     * Creates a new message. The message will initially not contain any
     * headers.
     */
    protected AbstractMessage() {
        // New messages start with an empty HeaderList.
        this(null);
    }
}
