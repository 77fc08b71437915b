/*
 * Question input kinds. Only RADIO and CHECKBOX return true from isAttachCommentType and
 * isSupportRandom.
 */
package com.lanvano.easycash.models.survey;

public enum  InteractiveType {
    //文本  星
    // Icon radio复选框
    TEXT,
    POINT,
    ICON,
    RADIO,
    CHECKBOX;

    public boolean isAttachCommentType() {
        return this == RADIO || this == CHECKBOX;
    }

    public boolean isSupportRandom() {
        return this == RADIO || this == CHECKBOX;
    }
}
