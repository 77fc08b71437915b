/*
 * Holds one recognized card field: its text, a confidence and the rectangle where it lies, each
 * null or zero until set, with accessors and a toString for logging.
 */
package com.megvii.inaidcard.manager;

import android.graphics.RectF;

/**
 * <p>
 * 证件识别结果class
 */
public class AttrStruct {

    private String text;

    private float confidence;

    private RectF rectF;

    public float getConfidence() {
        return confidence;
    }

    public RectF getRectF() {
        return rectF;
    }

    public String getText() {
        return text;
    }

    /**
     * @param confidence 置信度
     */
    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    /**
     * Returns this so calls can chain; the RectF is stored by reference, so later edits to that
     * rect show through getRectF.
     */
    public AttrStruct setRectF(RectF rectF) {
        this.rectF = rectF;
        return  this;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "AttrStruct{" +
                "text='" + text + '\'' +
                ", confidence=" + confidence +
                ", rectF=" + rectF +
                '}';
    }
}
