/*
 * Stand-in for the Megvii FaceID v5 detection settings (com.megvii.lv5.sdk, not served); not the
 * real library: it keeps what the app sets.
 */
package com.megvii.lv5.sdk.manager;

public class MegLiveDetectConfig {
    private String bizToken;
    private String host;
    private String language;
    private String modelPath;
    private TipsShowMode tipsMode;
    private int uploadTimeout;

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public void setTipsMode(TipsShowMode tipsMode) {
        this.tipsMode = tipsMode;
    }

    public void setUploadTimeout(int uploadTimeout) {
        this.uploadTimeout = uploadTimeout;
    }
}
