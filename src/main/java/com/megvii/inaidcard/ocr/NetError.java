package com.megvii.inaidcard.ocr;

/**
 * A failed request. response is the server's reply when one came (any non-2xx status), and null
 * when none did (no connection, timeout, I/O error).
 */
public class NetError extends Exception {
    public final RawResponse response;

    public NetError() {
        this.response = null;
    }

    public NetError(RawResponse response) {
        this.response = response;
    }

    public NetError(Throwable cause) {
        super(cause);
        this.response = null;
    }
}
