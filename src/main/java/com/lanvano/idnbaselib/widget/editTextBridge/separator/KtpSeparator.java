/*
 * Limits input to digits and groups them in sixes, because every length divisible by 7 is a
 * separator slot.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separator;

import android.text.InputType;

public class KtpSeparator extends Separator {
    @Override
    protected String getAllowedChars() {
        return "0123456789";
    }

    @Override
    protected boolean isSeparatorPosition(int index) {
        return index % 7 == 0;
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
