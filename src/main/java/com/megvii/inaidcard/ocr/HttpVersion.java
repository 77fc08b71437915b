/*
 * HTTP protocol version values built on ProtocolVersion, with the protocol name fixed to "HTTP".
 */
package com.megvii.inaidcard.ocr;

import com.megvii.lv5.ProtocolVersion;

import java.io.Serializable;

public final class HttpVersion extends ProtocolVersion
        implements Serializable {

    private static final long serialVersionUID = -5856653513894415344L;

    /**
     * Default version that BasicResponse uses when it rebuilds a status line that has no version.
     */
    public final static HttpVersion HTTP_1_1;

    static {
        new HttpVersion(0, 9);
        new HttpVersion(1, 0);
        HTTP_1_1 = new HttpVersion(1, 1);
    }

    private HttpVersion(int major, int minor) {
        super("HTTP", major, minor);
    }

}
