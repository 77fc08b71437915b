/*
 * Settings handed to the detector through IDCardDetectManager.setConfig: whether to ignore
 * highlight and shadow, an optional region of interest and an API version string. Both ignore
 * flags default to true, roi to null and apiVersion to "v1".
 */
package com.megvii.inaidcard.manager;

import android.graphics.Rect;

public class IDCardDetectConfig {


    /**
     * Values for the imageMode argument of IDCardDetectManager.detect, telling how the frame bytes
     * are laid out.
     */
    public static final int IMAGEMODE_BGR = 0;
    public static final int IMAGEMODE_GRAY = 1;
    public static final int IMAGEMODE_NV21 = 2;
    public static final int IMAGEMODE_RGBA = 3;

    private boolean mIsIgnoreHighlight = true;
    private boolean mIsIgnoreShadow =true;
    private Rect roi;
    private String apiVersion = "v1";

    public IDCardDetectConfig() {
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public Rect getRoi() {
        return roi;
    }

    public boolean ismIsIgnoreHighlight() {
        return mIsIgnoreHighlight;
    }

    public boolean ismIsIgnoreShadow() {
        return mIsIgnoreShadow;
    }

    public IDCardDetectConfig setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public void setRoi(Rect roi) {
        this.roi = roi;
    }

    /**
     * @param mIsIgnoreHighlight 是否忽略高光,默认忽略
     */
    public void setmIsIgnoreHighlight(boolean mIsIgnoreHighlight) {
        this.mIsIgnoreHighlight = mIsIgnoreHighlight;
    }

    /**
     * @param mIsIgnoreShadow 是否忽略阴影,默认忽略
     */
    public void setmIsIgnoreShadow(boolean mIsIgnoreShadow) {
        this.mIsIgnoreShadow = mIsIgnoreShadow;
    }

    /**
     * Sets both flags and roi but leaves apiVersion at "v1"; call setApiVersion afterwards, which
     * returns this for chaining.
     */
    public IDCardDetectConfig(boolean ignoreHighlight,boolean ignoreShadow, Rect roi) {
        mIsIgnoreHighlight = ignoreHighlight;
        mIsIgnoreShadow = ignoreShadow;
        this.roi = roi;
    }
}
