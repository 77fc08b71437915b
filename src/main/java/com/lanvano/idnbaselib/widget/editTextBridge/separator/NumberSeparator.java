/*
 * Splits digit-only input into groups of groupSize minus one digits, because a separator is added
 * wherever the output length would be a multiple of groupSize. A groupSize of 0 makes the modulo
 * throw ArithmeticException.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separator;

import android.text.InputType;

public class NumberSeparator extends Separator {

    public int groupSize;

    public NumberSeparator(int num) {
        groupSize = num;
    }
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
        return index % groupSize == 0;
    }

}
