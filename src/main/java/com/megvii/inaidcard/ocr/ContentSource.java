/*
 * Body source exposing a byte length and an input stream for its content.
 */
package com.megvii.inaidcard.ocr;

import java.io.IOException;
import java.io.InputStream;

public interface ContentSource {
    long getContentLength();

    InputStream getContent() throws IOException, IllegalStateException;

    @Deprecated
    void consumeContent() throws IOException;
}
