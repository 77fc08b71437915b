/*
 * Edit text for a six-digit code. Every edit is stripped of dashes and spaces, cut to at most six
 * characters, and redrawn as pin boxes by EcFormatUtil.buildPinBoxes in the configured line and
 * number colours. afterTextChanged drives each cycle: cleanCode extracts the code, and formatText
 * rewrites the text and cursor while this watcher is detached. Whenever six characters are
 * present, the OnCheckVerificationListener receives the code. Long presses, the back key, and a
 * touch-down within 500 ms of the previous touch-up are swallowed.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.caldevio.android.statistics.AutoTrackHelper;

public class VerificationCodeEditText extends AppCompatEditText implements TextWatcher {

    /**
     * 显示的数字颜色
     */
    @ColorInt
    private int numColorRes;
    /**
     * 显示的下划线颜色
     */
    @ColorInt
    private int lineColorRes;
    /**
     * 显示错误的时候数字颜色
     */
    @ColorInt
    private int errorNumColorRes;

    /**
     * 判断数字格式间是否包含空格，默认包含空格，如果是false则是没有空格
     */
    private boolean containSpaces = true;

    /**
     * The time of the last ACTION_UP, or of a swallowed ACTION_DOWN, in milliseconds.
     */
    private long lastTouchTime = 0;

    /**
     * Empty pin boxes built once in initStyle with the colours in place at construction;
     * restoreText reuses them.
     */
    private SpannableStringBuilder spannableText;

    /**
     * May be null; in that case a complete code is formatted but reported to no one.
     */
    private OnCheckVerificationListener verificationListener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before initStyle because initStyle builds the empty boxes from these
        // colours and from containSpaces.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
        lineColorRes = a.getColor(
                R.styleable.VerificationCodeEditText_lineColor,
                ContextCompat.getColor(context, R.color.c_base_blue_gray));
        numColorRes = a.getColor(
                R.styleable.VerificationCodeEditText_numColor,
                ContextCompat.getColor(context, R.color.c_base_blue));
        errorNumColorRes = a.getColor(
                R.styleable.VerificationCodeEditText_errorNumColor,
                ContextCompat.getColor(context, R.color.c_base_yellow));
        containSpaces = a.getBoolean(
                R.styleable.VerificationCodeEditText_containSpaces,
                true);
        a.recycle();
        initStyle();
        initKeyListener();
    }

    /**
     * Removes every dash and space, then keeps the first six characters. For example, "12 3-4"
     * gives "1234", and "1234567" gives "123456".
     */
    private String cleanCode(Editable s) {
        String pinCode = s.toString().replace("-", "").replace(" ", "").trim();
        if (pinCode.length() >= 6) {
            pinCode = pinCode.substring(0, 6);
        }
        return pinCode;
    }

    private void formatText(Editable editable, String pinCode) {
        SpannableStringBuilder spannableString = EcFormatUtil.buildPinBoxes(pinCode, getLineColor(), getNumColor(), containSpaces);
        // The watcher is detached so the replace below does not re-enter afterTextChanged and
        // loop.
        removeTextChangedListener(this);
        // Below six characters, the coloured spans are kept. At six, the boxes are written as
        // plain text and the whole field takes the number colour, which also clears an error
        // colour.
        if (pinCode.length() < 6) {
            editable.replace(0, editable.length(), spannableString);
        } else {
            this.setTextColor(getNumColor());
            editable.replace(0, editable.length(), spannableString.toString());
        }
        int newCursorPosition;
        // The cursor goes to the first dash, minus one when spaces are used. If no dash exists, or
        // the dash is at index 0, it goes to the end. For example, a dash at index 4 puts the
        // cursor at 3 with spaces and at 4 without.
        if (containSpaces) {
            newCursorPosition = spannableString.toString().indexOf("-") > 0 ? spannableString.toString().indexOf("-") - 1 : spannableString.length();
        } else {
            newCursorPosition = spannableString.toString().indexOf("-") > 0 ? spannableString.toString().indexOf("-") : spannableString.length();
        }
        // Clamped so setSelection never gets an index past the rewritten text.
        newCursorPosition = newCursorPosition > editable.length() ? editable.length() : newCursorPosition;
        setSelection(newCursorPosition);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty text is left alone, so clearing the field does not redraw the boxes.
        if (!TextUtils.isEmpty(s)) {
            String pinCode = cleanCode(s);
            formatText(s, pinCode);
            AutoTrackHelper.trackEditTextInputChanged(this);
            // Fires on every change that leaves six characters, not only the first time six are
            // reached.
            if (pinCode.length() == 6 && verificationListener != null) {
                verificationListener.onCheckVerification(pinCode);
            }
        }
    }

    /**
     * Resets the field to the empty boxes from initStyle and restores the number colour after
     * showErrorColor.
     */
    public void restoreText() {
        this.setText(spannableText);
        this.setTextColor(getNumColor());
    }

    public void initStyle() {
        this.setLongClickable(false);
        this.setSingleLine();
        this.setCursorVisible(false);
        this.setBackground(null);

        // The field starts as empty boxes instead of blank text.
        spannableText = EcFormatUtil.buildPinBoxes("", getLineColor(), getNumColor(), containSpaces);
        setText(spannableText);

        this.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
    }

    public void initKeyListener() {
        addTextChangedListener(this);
        // Accepts digits plus dash and space, which are the two characters cleanCode strips.
        setKeyListener(DigitsKeyListener.getInstance("0123456789- "));
        // Consumes only the back key. Other keys return false and go on to the key listener.
        setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    public void showErrorColor() {
        // The error colour stays until restoreText runs or a six-character format resets it.
        this.setTextColor(getErrorNumColor());
    }

    public int getErrorNumColor() {
        return errorNumColorRes;
    }

    @ColorInt
    public int getLineColor() {
        return lineColorRes;
    }

    @ColorInt
    public int getNumColor() {
        return numColorRes;
    }

    public String getVerificationCode() {
        Editable text = this.getText();
        return cleanCode(text).trim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Long click is forced off again on every touch event.
        if (isLongClickable()) {
            setLongClickable(false);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long now = System.currentTimeMillis();
                // A touch-down within 500 ms of the last recorded time is consumed before EditText
                // sees it. Updating the time here extends the window, so taps every 400 ms keep
                // being swallowed.
                if (now - lastTouchTime < 500) {
                    lastTouchTime = now;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastTouchTime = System.currentTimeMillis();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Setters affect only later formatting; text already drawn keeps its old colours and spacing
     * until the next edit.
     */
    public void setContainSpaces(boolean containSpaces) {
        this.containSpaces = containSpaces;
    }

    public void setErrorNumColorRes(@ColorInt int errorNumColorRes) {
        this.errorNumColorRes = errorNumColorRes;
    }

    public void setLineColorRes(@ColorInt int lineColorRes) {
        this.lineColorRes = lineColorRes;
    }

    public void setNumColorRes(@ColorInt int numColorRes) {
        this.numColorRes = numColorRes;
    }

    public void setOnCheckVerificationListener(OnCheckVerificationListener verificationListener) {
        this.verificationListener = verificationListener;
    }

    public interface OnCheckVerificationListener {
        void onCheckVerification(String verificationCode);
    }
}
