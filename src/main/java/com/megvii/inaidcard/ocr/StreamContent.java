/*
 * Body source backed by a caller-supplied input stream, with a length set separately.
 */
package com.megvii.inaidcard.ocr;

import java.io.InputStream;

public final class StreamContent extends EntityBase {
    private InputStream content;

    /**
     * Stays -1 until setContentLength is called.
     */
    private long contentLength = -1;

    @Override
    public final long getContentLength() {
        return contentLength;
    }

    @Override
    public final InputStream getContent() throws IllegalStateException {
        // Throws IllegalStateException until setContent supplies a stream; after that, the same
        // stream object is returned on each call.
        if (content != null ? true : false)
            return content;
        else
            throw new IllegalStateException("Content has not been provided");
    }

    public final void setContentLength(long len) {
        this.contentLength = len;
    }

    public final void setContent(InputStream instream) {
        this.content = instream;
    }

}
