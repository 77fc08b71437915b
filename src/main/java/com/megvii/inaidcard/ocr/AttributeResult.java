/*
 * Holds one field read from a recognition response: its text, a confidence score and an optional
 * bounding rectangle. All three are filled through setters. Only setRect returns the object, so it
 * alone can be chained.
 */
package com.megvii.inaidcard.ocr;

import android.graphics.RectF;

public class AttributeResult {
    private String text;
    private float confidence;
    private RectF rect;

    public String getText() {
        return this.text;
    }

    public float getConfidence() {
        return this.confidence;
    }

    public RectF getRect() {
        return this.rect;
    }

    public String toString() {
        return "AttrStruct{text='" + this.text + '\'' + ", confidence=" + this.confidence + ", rectF=" + this.rect + '}';
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public AttributeResult setRect(RectF rect) {
        this.rect = rect;
        return this;
    }
}
