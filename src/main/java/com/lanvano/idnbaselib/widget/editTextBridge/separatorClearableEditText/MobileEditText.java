/*
 * A clearable field whose separator is a MobileSeparator, grouping digits in fours with spaces.
 * Its constructors call the matching superclass constructors, whose own chaining supplies
 * editTextStyle as the default style.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorClearableEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.widget.editTextBridge.separator.MobileSeparator;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;

public class MobileEditText extends SeparatorClearableEditText {
    public MobileEditText(Context context) {
        super(context);
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Separator getSeparator() {
        return new MobileSeparator();
    }
}
