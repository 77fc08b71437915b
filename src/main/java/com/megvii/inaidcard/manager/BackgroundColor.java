/*
 * Carries a confidence and a threshold for each of two background colors, blue and red, as four
 * floats that start at zero. The class only stores and prints them and does no comparison of a
 * confidence against its threshold itself.
 */
package com.megvii.inaidcard.manager;

public class BackgroundColor {
    /**
     * Fields pair by prefix: blueConfidence goes with blueThreshold, redConfidence with
     * redThreshold.
     */
    private  float blueConfidence;
    private  float blueThreshold;
    private  float redConfidence;
    private  float redThreshold;

    public float getBlueConfidence() {
        return blueConfidence;
    }

    public float getBlueThreshold() {
        return blueThreshold;
    }

    public float getRedConfidence() {
        return redConfidence;
    }

    public float getRedThreshold() {
        return redThreshold;
    }

    public void setBlueConfidence(float blueConfidence) {
        this.blueConfidence = blueConfidence;
    }

    public void setBlueThreshold(float blueThreshold) {
        this.blueThreshold = blueThreshold;
    }

    public void setRedConfidence(float redConfidence) {
        this.redConfidence = redConfidence;
    }

    public void setRedThreshold(float redThreshold) {
        this.redThreshold = redThreshold;
    }

    @Override
    public String toString() {
        return "BackgroundColor{" +
                "blueConfidence=" + blueConfidence +
                ", blueThreshold=" + blueThreshold +
                ", redConfidence=" + redConfidence +
                ", redThreshold=" + redThreshold +
                '}';
    }
}
