/*
 * Lists the ways a liveness check can fail (front camera, network authorization, detector
 * initialization); toLowerCaseName gives a constant's name in lower case.
 */
package com.lanvano.idnbaselib.livecheck;

import java.util.Locale;

public enum LiveErrorCode {
    /**
     * 打开前置摄像头失败
     */
    OPEN_FRONT_CAMERA_FAIL,

    /**
     * Network authorization failed
     */
    NETWORK_AUTHORIZATION_FAILED,

    /**
     * 检测器初始化失败
     */
    DETECTOR_INITIALIZATION_FAILED;

    public String toLowerCaseName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
