/*
 * Subclasses LivenessSdk under this package and adds a three-level difficulty scale.
 */
package aai.liveness;

import app.liveness.capture.LivenessSdk;

public class GuardianLivenessDetectionSDK extends LivenessSdk {

    public enum DetectionLevel {
        EASY,       // 简单
        NORMAL,     // 中等
        HARD        // 困难
    }

}
