package com.telriren.mobrisk;

/**
 * The engine's status for one device-info request: code 0 on success, with its message.
 */
public final class TDDeviceAPIStatus {
    private final int code;
    private final String message;

    public TDDeviceAPIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
