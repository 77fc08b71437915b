/*
 * Carries four floats from the background_color section of a face_info response: a confidence and
 * a threshold for blue, and the same pair for red. The class only stores the values, and nothing
 * here compares a confidence with its threshold. IdCardRecognizer.parseFaceInfo fills all four
 * fields and writes 0 for any key the server leaves out.
 */
package com.megvii.inaidcard.ocr;

public class BackgroundColorData {
    private float blueConfidence;
    private float blueThreshold;
    private float redConfidence;
    private float redThreshold;

    public float getBlueConfidence() {
        return this.blueConfidence;
    }

    public float getBlueThreshold() {
        return this.blueThreshold;
    }

    public float getRedConfidence() {
        return this.redConfidence;
    }

    public float getRedThreshold() {
        return this.redThreshold;
    }

    public String toString() {
        return "BackgroundColor{blueConfidence=" + this.blueConfidence + ", blueThreshold=" + this.blueThreshold + ", redConfidence=" + this.redConfidence + ", redThreshold=" + this.redThreshold + '}';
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
}
