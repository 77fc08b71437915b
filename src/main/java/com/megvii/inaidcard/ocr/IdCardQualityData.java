/*
 * Mutable holder for four corner float scores and an OCR byte payload, read field by field by
 * IdCardResultConverter.
 */
package com.megvii.inaidcard.ocr;

public class IdCardQualityData {
    /**
     * Each score is 0 until set; the converter copies all four even when none was assigned.
     */
    private float leftTopDefinition;
    private float rightTopDefinition;
    private float rightBottomDefinition;
    private float leftBottomDefinition;
    /**
     * Public and also behind a getter and setter, so both paths reach the same array; the
     * converter passes this array on without copying it.
     */
    public byte[] ocrData;

    public float getLeftTopDefinition() {
        return this.leftTopDefinition;
    }

    public float getRightTopDefinition() {
        return this.rightTopDefinition;
    }

    public float getRightBottomDefinition() {
        return this.rightBottomDefinition;
    }

    public float getLeftBottomDefinition() {
        return this.leftBottomDefinition;
    }

    public byte[] getOcrData() {
        return this.ocrData;
    }

    public void setLeftTopDefinition(float leftTopDefinition) {
        this.leftTopDefinition = leftTopDefinition;
    }

    public void setRightTopDefinition(float rightTopDefinition) {
        this.rightTopDefinition = rightTopDefinition;
    }

    public void setRightBottomDefinition(float rightBottomDefinition) {
        this.rightBottomDefinition = rightBottomDefinition;
    }

    public void setLeftBottomDefinition(float leftBottomDefinition) {
        this.leftBottomDefinition = leftBottomDefinition;
    }

    public void setOcrData(byte[] ocrData) {
        this.ocrData = ocrData;
    }
}
