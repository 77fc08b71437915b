/*
 * Stores the yaw, pitch and roll angles parsed as floats from the head_pose section of a face_info
 * response. Each starts at 0, and parseFaceInfo also writes 0 when a key is absent. Nothing here
 * checks units or ranges.
 */
package com.megvii.inaidcard.ocr;

public class HeadPose {
    private float pitchAngle;
    private float rollAngle;
    private float yawAngle;

    public float getYawAngle() {
        return this.yawAngle;
    }

    public float getPitchAngle() {
        return this.pitchAngle;
    }

    public float getRollAngle() {
        return this.rollAngle;
    }

    public String toString() {
        return "HeadPose{yawAngle=" + this.yawAngle + ", pitchAngle=" + this.pitchAngle + ", rollAngle=" + this.rollAngle + '}';
    }

    public void setYawAngle(float yawAngle) {
        this.yawAngle = yawAngle;
    }

    public void setPitchAngle(float pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public void setRollAngle(float rollAngle) {
        this.rollAngle = rollAngle;
    }
}
