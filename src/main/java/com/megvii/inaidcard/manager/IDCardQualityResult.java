/*
 * Per-corner definition scores for a card image, one float for each of the four corners, plus a
 * byte array named ocrData.
 */
package com.megvii.inaidcard.manager;

public class IDCardQualityResult {

    /**
     * Scores start at zero until set; each name gives its corner as left or right plus top or
     * bottom.
     */
    private float leftTopDefinition;
    private float rightTopDefinition;
    private float leftBottomDefinition;
    private float rightBottomDefinition;
    /**
     * Public as well as behind a getter and setter; all three reach the same array, with no copy
     * made.
     */
    public byte[] ocrData;

    public float getLeftBottomDefinition() {
        return leftBottomDefinition;
    }

    public float getLeftTopDefinition() {
        return leftTopDefinition;
    }

    public byte[] getOcrData() {
        return ocrData;
    }

    public float getRightBottomDefinition() {
        return rightBottomDefinition;
    }

    public float getRightTopDefinition() {
        return rightTopDefinition;
    }

    public void setLeftBottomDefinition(float leftBottomDefinition) {
        this.leftBottomDefinition = leftBottomDefinition;
    }

    public void setLeftTopDefinition(float leftTopDefinition) {
        this.leftTopDefinition = leftTopDefinition;
    }

    /**
     * Stores the caller's array itself.
     */
    public void setOcrData(byte[] ocrData) {
        this.ocrData = ocrData;
    }

    public void setRightBottomDefinition(float rightBottomDefinition) {
        this.rightBottomDefinition = rightBottomDefinition;
    }

    public void setRightTopDefinition(float rightTopDefinition) {
        this.rightTopDefinition = rightTopDefinition;
    }
}
