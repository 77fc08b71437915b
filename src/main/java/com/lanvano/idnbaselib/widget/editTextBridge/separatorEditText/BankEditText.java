/*
 * Declares a SeparatorEditText that is formatted by a BankSeparator. The base constructor calls
 * getSeparator once and attaches the result, so this class only picks that object and forwards its
 * constructors.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.idnbaselib.widget.editTextBridge.separator.BankSeparator;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;

public class BankEditText extends SeparatorEditText {
    @Override
    public Separator getSeparator() {
        // Builds a new BankSeparator on every call; the base constructor attaches the one it gets
        // during construction.
        return new BankSeparator();
    }

    public BankEditText(Context context) {
        super(context);
    }

    public BankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes defStyleAttr through unchanged; the shorter base constructors pass the appcompat
     * editTextStyle.
     */
    public BankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
