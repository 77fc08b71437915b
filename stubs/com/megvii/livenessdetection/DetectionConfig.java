/*
 * Stand-in for the Megvii FaceID v2 detection settings (com.megvii.livenessdetection, not
 * served); not the real library. The app only builds the default settings.
 */
package com.megvii.livenessdetection;

public class DetectionConfig {

    private DetectionConfig() {
    }

    public static class Builder {
        public DetectionConfig build() {
            return new DetectionConfig();
        }
    }
}
