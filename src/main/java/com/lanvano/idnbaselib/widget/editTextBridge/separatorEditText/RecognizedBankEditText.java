/*
 * Declares a BankEditText that also registers a RecognizeBankTextWatcher on itself. The watcher
 * field is initialised only after the superclass constructor returns, so it is added after the
 * base constructor has already attached the bank separator.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.idnbaselib.widget.editTextBridge.RecognizeBankTextWatcher;

public class RecognizedBankEditText extends BankEditText {
    private RecognizeBankTextWatcher recognizeTextWatcher = new RecognizeBankTextWatcher();

    public RecognizedBankEditText(Context context) {
        this(context, null);
    }

    public RecognizedBankEditText(Context context, AttributeSet attrs) {
        // Passes the appcompat editTextStyle as defStyleAttr, the same as SeparatorEditText.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public RecognizedBankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs in the three-argument constructor, which the other two reach through this(...), so
        // every construction path adds the watcher exactly once.
        addTextChangedListener(recognizeTextWatcher);
    }
}
