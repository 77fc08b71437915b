/*
 * Stand-in for one file of a Megvii FaceID v5 liveness result (com.megvii.lv5.sdk, not served);
 * not the real library.
 */
package com.megvii.lv5.sdk.result;

public class LivenessFile {
    private final String path;
    private final String fileType;

    public LivenessFile(String path, String fileType) {
        this.path = path;
        this.fileType = fileType;
    }

    public String getPath() {
        return path;
    }

    public String getFileType() {
        return fileType;
    }
}
