/*
 * Groups the face-related extras of a result, a BackgroundColor and a HeadPose, both null until
 * set; toString nests their own string forms.
 */
package com.megvii.inaidcard.manager;

import com.megvii.inaidcard.ocr.HeadPose;

public class FaceInfo {
    private BackgroundColor backgroundColor;
    /**
     * HeadPose comes from the ocr package, unlike the other result types used in this package.
     */
    private HeadPose headPose;

    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    public HeadPose getHeadPose() {
        return headPose;
    }

    public void setBackgroundColor(BackgroundColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHeadPose(HeadPose headPose) {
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
