package com.megvii.inaidcard.manager;

import com.megvii.inaidcard.ocr.HeadPose2;

/**
 * Groups background colour and head pose. Either field stays null until its setter is called, and
 * toString then prints "null" for it.
 */
public class FaceInfo {
    private BackgroundColor backgroundColor;
    private HeadPose2 headPose;

    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    public HeadPose2 getHeadPose() {
        return headPose;
    }

    public void setBackgroundColor(BackgroundColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHeadPose(HeadPose2 headPose) {
        this.headPose = headPose;
    }

    @Override
    public String toString() {
        return "FaceInfo{" +
                "backgroundColor=" + backgroundColor +
                ", headPose=" + headPose +
                '}';
    }
}
