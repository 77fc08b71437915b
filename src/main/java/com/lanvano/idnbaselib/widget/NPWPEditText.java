/*
 * Edit text that takes only digits and, after each change, regroups them into blocks of four
 * separated by spaces, keeping the cursor at the end. Both the focus listener and the text watcher
 * move the cursor to the end, and getTrimmedText strips the spacing back out.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class NPWPEditText extends AppCompatEditText {

    public NPWPEditText(Context context) {
        this(context, null);
    }

    public NPWPEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPWPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 确保可以获得焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        initInputBehavior();
    }

    private void initInputBehavior() {
        // Limits keyboard input to the digits 0 to 9; the spaces come from the watcher's setText.
        setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        // 当获取焦点时将光标移动到文本末尾
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && getText() != null) {
                    // 获取焦点时，将光标移到末尾
                    setSelection(getText().length());
                }
            }
        });

        addTextChangedListener(new TextWatcher() {
            boolean hasInput;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasInput = count > 0;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().replaceAll("\\D", "");

                // Example: "1234-56789" becomes "123456789" and then "1234 5678 9"; the lookahead
                // means "12345678" gives "1234 5678" with no trailing space.
                String formatted = input.replaceAll("(\\d{4})(?=\\d)", "$1 ");
                // The watcher is detached during setText, or setText would call afterTextChanged
                // again without end.
                removeTextChangedListener(this);
                setText(formatted);
                setSelection(formatted.length());
                addTextChangedListener(this);
            }
        });
    }


    /**
     * Returns only the digits, so "1234 5678 9" gives "123456789"; null text gives an empty
     * string.
     */
    public String getTrimmedText() {
        if (getText() == null) return "";
        String trimmed = getText().toString().trim();
        return trimmed.replaceAll("\\D", "");
    }
}
