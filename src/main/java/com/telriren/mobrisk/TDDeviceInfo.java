package com.telriren.mobrisk;

/**
 * What the risk engine reports for the device: its status, the black box for the app's requests,
 * the session and device ids it was made in, and how many seconds it stays valid.
 */
public final class TDDeviceInfo {
    private final TDDeviceAPIStatus apiStatus;
    private final String blackBox;
    private final String sessionId;
    private final String deviceId;
    private final int expiresIn;
    private final String extraInfo;

    public TDDeviceInfo(TDDeviceAPIStatus apiStatus, String blackBox, String sessionId, String deviceId,
                        int expiresIn, String extraInfo) {
        this.apiStatus = apiStatus;
        this.blackBox = blackBox;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.expiresIn = expiresIn;
        this.extraInfo = extraInfo;
    }

    public String getBlackBox() {
        return blackBox;
    }
}
