/*
 * Groups a background colour reading and a head pose from a face_info response. Both start null
 * and are set only through their setters, so either getter can return null and toString then
 * prints null for that part.
 */
package com.megvii.inaidcard.ocr;

public class FaceInfoData {
    private BackgroundColorData backgroundColor;
    private HeadPose headPose;

    public BackgroundColorData getBackgroundColor() {
        return this.backgroundColor;
    }

    public HeadPose getHeadPose() {
        return this.headPose;
    }

    public String toString() {
        return "FaceInfo{backgroundColor=" + this.backgroundColor + ", headPose=" + this.headPose + '}';
    }

    public void setBackgroundColor(BackgroundColorData backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHeadPose(HeadPose headPose) {
        this.headPose = headPose;
    }
}
