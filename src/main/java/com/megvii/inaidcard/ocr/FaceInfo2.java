package com.megvii.inaidcard.ocr;

/**
 * Either part is null when the response lacks head_pose or background_color.
 */
public class FaceInfo2 {
    private BackgroundColor2 backgroundColor;
    private HeadPose2 headPose;

    public BackgroundColor2 getBackgroundColor() {
        return this.backgroundColor;
    }

    public HeadPose2 getHeadPose() {
        return this.headPose;
    }

    public String toString() {
        return "FaceInfo{backgroundColor=" + this.backgroundColor + ", headPose=" + this.headPose + '}';
    }

    public void setBackgroundColor(BackgroundColor2 backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHeadPose(HeadPose2 headPose) {
        this.headPose = headPose;
    }
}
