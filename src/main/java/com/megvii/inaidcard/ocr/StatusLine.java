package com.megvii.inaidcard.ocr;

import com.megvii.lv5.ProtocolVersion;

/**
 * The first line of a response: protocol version, status code and reason phrase.
 */
public interface StatusLine {
    ProtocolVersion getProtocolVersion();

    int getStatusCode();

    String getReasonPhrase();
}
