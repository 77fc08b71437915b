/*
 * A clearable field whose separator is a BankSeparator, so digits are grouped in fours with
 * spaces. The one- and two-argument constructors chain to the three-argument one and default the
 * style attribute to editTextStyle.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorClearableEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.widget.editTextBridge.separator.BankSeparator;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;

public class BankEditText extends SeparatorClearableEditText {

    public BankEditText(Context context) {
        this(context, null);
    }

    public BankEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public BankEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    @Override
    public Separator getSeparator() {
        // Each call returns a new instance, and only the one created during construction is
        // attached.
        return new BankSeparator();
    }
}
