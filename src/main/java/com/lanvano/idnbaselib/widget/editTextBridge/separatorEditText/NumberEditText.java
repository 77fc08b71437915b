/*
 * Declares an AppCompatEditText that attaches a NumberSeparator in each of its constructors and
 * can return its text without whitespace. It does not extend SeparatorEditText, so each
 * constructor calls initSeparator itself, and getTrimmedText returns an empty string where the
 * SeparatorEditText version returns null.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.idnbaselib.widget.editTextBridge.separator.NumberSeparator;
import com.lanvano.idnbaselib.widget.editTextBridge.separator.Separator;

public class NumberEditText extends AppCompatEditText {

    public NumberEditText(Context context) {
        super(context);
        initSeparator();
    }

    /**
     * Called at the end of every constructor, after super has returned.
     */
    private void initSeparator() {
        getSeparator().attach(this);
    }

    public Separator getSeparator() {
        return new NumberSeparator(5);
    }

    /**
     * Returns "" for null or empty text; otherwise it removes every whitespace character anywhere
     * in the text, e.g. "12 345" gives "12345".
     */
    public String getTrimmedText() {
        if (getText() != null && !TextUtils.isEmpty(getText().toString())) {
            return getText().toString().replaceAll("\\s", "");
        } else {
            return "";
        }
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeparator();
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSeparator();
    }
}
