package com.telriren.mobrisk;

/**
 * A request signature made by the risk engine, with its version and message.
 */
public final class TDAPISignResult {
    private final String sign;
    private final int version;
    private final String message;

    public TDAPISignResult(String sign, int version, String message) {
        this.sign = sign;
        this.version = version;
        this.message = message;
    }
}
