/*
 * Adds a clear icon, the right compound drawable, that is shown only while the field is focused
 * and holds text. The view registers itself as its own touch, focus and text listener, and a touch
 * released on the icon empties the text and fires OnCleanTextListener. Outside touch and focus
 * listeners are stored rather than installed, and they are called after or instead of the view's
 * own handling.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.clearableEditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanvano.idnbaselib.R;

public class ClearableEditText extends AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener,
        TextWatcher {
    private Drawable clearIcon;
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;
    private OnCleanTextListener cleanTextListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon(context);
    }

    private void initClearIcon(Context context) {
        // The wrapped drawable is tinted with the hint color and given square bounds, with the
        // intrinsic height serving as both width and height.
        clearIcon = DrawableCompat.wrap(
                ContextCompat.getDrawable(context, R.drawable.base_ic_cancel_white)
        );
        DrawableCompat.setTint(clearIcon, getCurrentHintTextColor());
        clearIcon.setBounds(
                0, 0,
                clearIcon.getIntrinsicHeight(),
                clearIcon.getIntrinsicHeight()
        );
        setClearIconVisible(false);
        // These calls go to super so that the bindings bypass the overridden setters, which would
        // only store the listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setFocusableInTouchMode(true);
    }

    /**
     * Only the right compound slot changes here. The visible flag set on the drawable is what
     * onTouch checks.
     */
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);
        final Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]
        );
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        final int x = (int) event.getX();
        // The hit zone is everything right of the icon's left edge, widened by 10 pixels. With
        // width 600, right padding 20 and icon width 48, any x above 522 counts.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight()
                - clearIcon.getIntrinsicWidth() - 10) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
                if (cleanTextListener != null) {
                    cleanTextListener.onCleanText();
                }
            }
            // Every event in the zone is consumed, including DOWN and MOVE, so the gesture stays
            // here and the outside listener never sees it.
            return true;
        } else if (touchListener != null) {
            return touchListener.onTouch(v, event);
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a focused field updates the icon, so text set while unfocused leaves the icon
        // hidden until onFocusChange runs.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * 设置清空文字时的回调
     *
     * @param listener 回调接口 {@link OnCleanTextListener}
     */
    public void setOnCleanTextListener(OnCleanTextListener listener) {
        cleanTextListener = listener;
    }

    /**
     * The listener is stored so that onFocusChange can forward to it after updating the icon, and
     * the view's own focus binding stays in place.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    /**
     * onTouch calls this listener only for touches outside the icon's zone or while the icon is
     * hidden.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public interface OnCleanTextListener {
        void onCleanText();
    }
}
