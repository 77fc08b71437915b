/*
 * Formats digit input as three digits, a slash, then three digits while the user types. The
 * constructor sets a sized hint and a key listener that accepts only digits and "/". It also adds
 * a watcher: onTextChanged records whether the edit inserted characters. afterTextChanged strips
 * every slash, keeps at most six digits, puts one slash after the third and rewrites the field.
 * The recorded flag lets the slash disappear when the user deletes back to three characters.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.easycash.R;

/**
 * 输入框, 用于输入 rt，rw
 * 输入内容为数字和"/"组合
 * 最多输入6位数字
 * 超出6位自动截取前6位
 * 如果手动输入"/" 则去除
 * 输入满3位数字后，自动在第3位后加上"/"
 * 删除到只剩3位数字时，则自动去除"/"
 */

public class RtRwEditText extends AppCompatEditText {

    public RtRwEditText(Context context) {
        this(context, null);
    }

    public RtRwEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtRwEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setStyledHint(context);
        setupDigitsInput();
    }

    private void setStyledHint(Context context) {
        // Size 16 with dip set to true means 16 density-independent pixels, applied over the whole
        // hint together with a normal style span.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        SpannableString spannableString = new SpannableString(context.getString(R.string.easycash_please_enter_6_digits));
        spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(spannableString);
    }

    private void setupDigitsInput() {
        setKeyListener(DigitsKeyListener.getInstance("0123456789/"));
        addTextChangedListener(new TextWatcher() {

            boolean isAdding;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this edit inserted, so a pure deletion leaves
                // isAdding false.
                isAdding = count > 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringBuilder stringBuilder = new StringBuilder();
                String newStr = s.toString();
                // The length is checked before slashes are removed. Deleting from "123/" leaves
                // "123" with isAdding false, so no slash is added back and the user can delete
                // past it. Typing up to "123" gives "123/".
                boolean showSlash = !(newStr.length() == 3 && !isAdding);
                newStr = newStr.replace("/", "");

                // Digits past the sixth are dropped, so pasting "1234567" yields "123/456". A
                // typed "12/" becomes "12" because index 2 is never reached.
                for (int i = 0; i < newStr.length() && i < 6; i++) {
                    char c = newStr.toCharArray()[i];
                    stringBuilder.append(c);
                    if (i == 2 && showSlash) {
                        stringBuilder.append("/");
                    }
                }

                // The watcher is detached around setText so the rewrite does not re-enter
                // afterTextChanged, and the cursor is then put at the end of the rewritten text.
                removeTextChangedListener(this);
                setText(stringBuilder.toString());
                setSelection(stringBuilder.toString().length());
                addTextChangedListener(this);

            }
        });
    }

}
