package com.telriren.mobrisk;

/**
 * The behaviour check's outcome: code (-1 on failure), message and data.
 */
public final class TDBehaviorResult {
    private final int code;
    private final String message;
    private final String data;

    public TDBehaviorResult(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
