/*
 * Caller settings read by IdCardRecognizer.prepareDetectRect: two flags that start true, a version
 * string sent with each upload, and an optional region. prepareDetectRect widens the region to the
 * frame when it is null or when its right, bottom, width or height is zero. It makes that change
 * in this same Rect object.
 */
package com.megvii.inaidcard.ocr;

import android.graphics.Rect;

public class DetectionConfig {
    /**
     * Reaches the detector as IdCardConfig's flash flag, and enableBackgroundCheck reaches it as
     * the vibrate flag.
     */
    private boolean enableQualityCheck = true;
    private boolean enableBackgroundCheck = true;
    private String version = "v1";
    private Rect region;

    public boolean isEnableQualityCheck() {
        return this.enableQualityCheck;
    }

    public boolean isEnableBackgroundCheck() {
        return this.enableBackgroundCheck;
    }

    public Rect getRegion() {
        return this.region;
    }

    public String getVersion() {
        return this.version;
    }

    public void setEnableQualityCheck(boolean enableQualityCheck) {
        this.enableQualityCheck = enableQualityCheck;
    }

    public void setEnableBackgroundCheck(boolean enableBackgroundCheck) {
        this.enableBackgroundCheck = enableBackgroundCheck;
    }

    public void setRegion(Rect rect) {
        this.region = rect;
    }

    public DetectionConfig setVersion(String version) {
        this.version = version;
        return this;
    }
}
