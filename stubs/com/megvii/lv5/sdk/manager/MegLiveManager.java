/*
 * Stand-in for the Megvii FaceID v5 liveness entry (com.megvii.lv5.sdk, not served; its engine is
 * a native library with its own camera screens, which can't be had here); not the real library.
 * A detection cannot start: startDetect answers onPreDetectFinish with ENGINE_UNAVAILABLE, and a
 * liveness file cannot be decoded.
 */
package com.megvii.lv5.sdk.manager;

import android.content.Context;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

public class MegLiveManager {
    /**
     * The pre-detect code of the stand-in: the liveness engine is not available.
     */
    public static final int ENGINE_UNAVAILABLE = -1;

    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private MegLiveManager() {
    }

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "stand-in";
    }

    public void startDetect(Context context, MegLiveDetectConfig config, MegLiveDetectListener listener) {
        if (listener != null) {
            listener.onPreDetectFinish(ENGINE_UNAVAILABLE, "liveness engine not available");
        }
    }

    /**
     * The files packed in a liveness file; none, as decoding needs the engine.
     */
    public MegliveLocalFileInfo getLivenessFiles(String livenessFilePath, String key) {
        return new MegliveLocalFileInfo(null);
    }
}
