/*
 * Declares a SeparatorEditText formatted by a MobileSeparator that also reports each input change
 * to an optional CallBack, and that swallows one kind of click failure. The separator is built
 * inside the base constructor, before setCallBack can run, so the anonymous subclass reads the
 * callBack field at each change. Until a CallBack is set, changes are formatted but not reported.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.R;

import com.lanvano.idnbaselib.widget.editTextBridge.separator.MobileSeparator;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;

public class MobileEditText extends SeparatorEditText {

    private CallBack callBack;

    public MobileEditText(Context context) {
        this(context, null);
    }

    @Override
    public Separator getSeparator() {
        return new MobileSeparator() {
            @Override
            protected void onInputChanged(Editable s) {
                super.onInputChanged(s);
                // Runs after the MobileSeparator's own handling, so the callback sees the Editable
                // as that handling leaves it.
                if (callBack != null) callBack.afterTextChanged(s);
            }
        };
    }

    @Override
    public boolean performClick() {
        // An exception whose message names SyncResultReceiver$TimeoutException counts as a handled
        // click and returns true; any other exception is rethrown unchanged.
        try {
            return super.performClick();
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("SyncResultReceiver$TimeoutException"))
                return true;
            throw e;
        }
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        // Falls back to the appcompat editTextStyle, as the base class does.
        this(context, attrs, R.attr.editTextStyle);
    }

    public MobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier callback; passing null stops the reporting.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void afterTextChanged(Editable s);
    }
}
