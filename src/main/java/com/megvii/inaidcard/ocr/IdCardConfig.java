/*
 * Mutable holder for ID card capture settings. The four quality thresholds, the edge margin and
 * the minimum confidence all start at 0.5. The side starts at the front, flash, vibration and
 * auto-capture start off, maxAttempts starts at 2 and frameSkip at 0. The setters store values as
 * given, so no range is enforced on any threshold.
 */
package com.megvii.inaidcard.ocr;

public class IdCardConfig {

    /**
     * Selects which face of the card is targeted; the side field defaults to the front.
     */
    public enum CardSide {
        IDCARD_SIDE_FRONT,  // 正面
        IDCARD_SIDE_BACK,  // 反面
    }

    private float blurThreshold = 0.5f;
    private float glareThreshold = 0.5f;
    private float brightnessThreshold = 0.5f;
    private float sharpnessThreshold = 0.5f;
    private CardSide side = CardSide.IDCARD_SIDE_FRONT;
    private float edgeMargin = 0.5f;
    private float minConfidence = 0.5f;
    private boolean flashEnabled = false;
    private boolean vibrateEnabled = false;
    private boolean autoCapture = false;
    private int maxAttempts = 2;
    private int frameSkip = 0;

    public float getBlurThreshold() {
        return blurThreshold;
    }

    public float getGlareThreshold() {
        return glareThreshold;
    }

    public float getBrightnessThreshold() {
        return brightnessThreshold;
    }

    public float getSharpnessThreshold() {
        return sharpnessThreshold;
    }

    public float getEdgeMargin() {
        return edgeMargin;
    }

    public float getMinConfidence() {
        return minConfidence;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public boolean isAutoCapture() {
        return autoCapture;
    }

    /**
     * Values are stored without any range check, so a negative number or one above 1 is kept as
     * given.
     */
    public void setBlurThreshold(float blurThreshold) {
        this.blurThreshold = blurThreshold;
    }

    public void setGlareThreshold(float glareThreshold) {
        this.glareThreshold = glareThreshold;
    }

    public void setBrightnessThreshold(float brightnessThreshold) {
        this.brightnessThreshold = brightnessThreshold;
    }

    public void setSharpnessThreshold(float sharpnessThreshold) {
        this.sharpnessThreshold = sharpnessThreshold;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public void setAutoCapture(boolean autoCapture) {
        this.autoCapture = autoCapture;
    }
}
