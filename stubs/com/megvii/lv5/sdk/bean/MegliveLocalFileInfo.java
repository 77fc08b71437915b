/*
 * Stand-in for the Megvii FaceID v5 local liveness file info (com.megvii.lv5.sdk, not served); not
 * the real library.
 */
package com.megvii.lv5.sdk.bean;

import com.megvii.lv5.sdk.result.LivenessFile;

public class MegliveLocalFileInfo {
    private final LivenessFile[] livenessFiles;

    public MegliveLocalFileInfo(LivenessFile[] livenessFiles) {
        this.livenessFiles = livenessFiles;
    }

    /**
     * The files, or null when none could be read.
     */
    public LivenessFile[] getLivenessFiles() {
        return livenessFiles;
    }
}
