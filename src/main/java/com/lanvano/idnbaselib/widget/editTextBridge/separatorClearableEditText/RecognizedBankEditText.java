/*
 * A BankEditText that also attaches a RecognizeBankTextWatcher to its text.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorClearableEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.idnbaselib.widget.editTextBridge.RecognizeBankTextWatcher;

/**
 * 自带银行卡的识别功能
 */
public class RecognizedBankEditText extends BankEditText {
    private RecognizeBankTextWatcher recognizeWatcher = new RecognizeBankTextWatcher();

    public RecognizedBankEditText(Context context) {
        this(context, null);
    }

    public RecognizedBankEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public RecognizedBankEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The field initializer runs only after super() returns, so this watcher is registered
        // after the separator's watcher and runs after it on each change.
        this.addTextChangedListener(recognizeWatcher);
    }

}
