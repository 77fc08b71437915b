/*
 * Declares a SeparatorEditText whose formatting comes from a KtpSeparator. Attaching happens in
 * the base constructor, so this class only supplies that separator and passes its three
 * constructors through.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.idnbaselib.widget.editTextBridge.separator.KtpSeparator;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;

public class KtpEditText extends SeparatorEditText {
    @Override
    public Separator getSeparator() {
        // Returns a fresh KtpSeparator on each call; only the instance made while the view is
        // constructed gets attached.
        return new KtpSeparator();
    }

    public KtpEditText(Context context) {
        super(context);
    }

    public KtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes defStyleAttr through unchanged; the shorter base constructors pass the appcompat
     * editTextStyle.
     */
    public KtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
