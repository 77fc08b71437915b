/*
 * An abstract clearable field that attaches its subclass's Separator to itself during construction
 * and exposes the text with separators removed.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorClearableEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.widget.editTextBridge.clearableEditText.ClearableEditText;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;

/**
 * 带分隔符格式化和清除按钮的输入框
 */
public abstract class SeparatorClearableEditText extends ClearableEditText {


    public SeparatorClearableEditText(Context context) {
        this(context, null);
    }

    public SeparatorClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public SeparatorClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This is called from the constructor before subclass fields are initialized, so
        // getSeparator must not rely on them.
        getSeparator().attach(this);
    }

    /**
     * Strips all whitespace, so 1234 5678 becomes 12345678, and an empty field gives an empty
     * string.
     */
    public String getTrimmedText() {
        return getText().toString().replaceAll("\\s", "");
    }

    @NonNull
    public abstract Separator getSeparator();
}
