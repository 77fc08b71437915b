/*
 * Limits input to digits and groups them in fours, because every length divisible by 5 is a
 * separator slot.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separator;

import android.text.InputType;

public class BankSeparator extends Separator {
    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected String getAllowedChars() {
        return "0123456789";
    }

    @Override
    protected boolean isSeparatorPosition(int index) {
        return index % 5 == 0;
    }
}
