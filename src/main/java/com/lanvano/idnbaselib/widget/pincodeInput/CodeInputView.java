package com.lanvano.idnbaselib.widget.pincodeInput;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.idnbaselib.widget.DefaultTextWatcher;

/**
 * Input for a fixed-length code (OTP or captcha). Once the code reaches its full length the
 * completion listener receives it.
 */
public class CodeInputView extends AppCompatEditText {

    private static final int DEFAULT_NUM = 6;

    private int num = DEFAULT_NUM;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
        addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() == num && inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public void clearCode() {
        setText("");
    }

    public void clearInput() {
        clearCode();
    }

    public void reset() {
        clearCode();
    }

    public void resetInput() {
        clearCode();
    }
}
