package com.megvii.inaidcard.ocr;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the message bodies. Consuming a body closes its stream.
 */
public abstract class EntityBase implements ContentSource {

    @Deprecated
    @Override
    public void consumeContent() throws IOException {
        InputStream in = getContent();
        if (in != null) {
            in.close();
        }
    }
}
