/*
 * Drives an input field's hints, bottom tip, prefix and border styling from text changes and focus
 * changes, using views and flags held by BaseAuthGeneralView. On each text change the watcher asks
 * callBack for a result and applies it through setBottomHint and setPassVerify. It then reads
 * noPassVerify to choose the styling, reformats the text if a formatter is set, and finally
 * notifies afterInputListener.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.StatisticsTextWatcher;

public class AuthGeneralView extends BaseAuthGeneralView {

    @Override
    protected void initSubView() {
        // post defers attaching the focus listener until the view's message queue runs it, so
        // focus changes before then are not handled here.
        etContent.post(this::bindFocusListener);
        textWatcher = new StatisticsTextWatcher(etContent) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // setBottomHint and setPassVerify run before noPassVerify is read, so the branch
                // below sees whatever state they leave.
                if (callBackBound && callBack != null) {
                    String callBackResult = callBack.onTextResult(s.toString());
                    setBottomHint(callBackResult);
                    setPassVerify(callBackResult);
                    if (!noPassVerify) {
                        setYellowBorder();
                        tvBottomTip.setVisibility(GONE);
                    } else if (etContent.hasFocus()) {
                        clContent.setBackgroundResource(R.drawable.base_shape_stroke_green_r4);
                        tvHintTop.setTextColor(greenColor);
                        if (!TextUtils.isEmpty(bottomTip)) {
                            tvBottomTip.setVisibility(VISIBLE);
                        }
                    }
                }
                if (formatter != null) {
                    // The watcher is detached while setText runs so the reformat does not re-enter
                    // afterTextChanged, then reattached. The cursor is then placed at the end,
                    // wherever the edit was made.
                    etContent.removeTextChangedListener(textWatcher);
                    etContent.setText(formatter.format(s.toString()));
                    etContent.addTextChangedListener(textWatcher);
                    etContent.setSelection(etContent.getText().length());
                }
                if (afterInputListener != null) {
                    afterInputListener.onAfterInput();
                }
            }
        };
        etContent.addTextChangedListener(textWatcher);
    }

    private void bindFocusListener() {
        etContent.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Read-only and arrow-mode fields get no focus styling at all.
        if (!readOnly && !arrowMode) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(hint)) {
                    tvHintTop.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(bottomTip) && noPassVerify) {
                    tvBottomTip.setVisibility(VISIBLE);
                }
                // The inline hint stays blank while the field is focused and is set back to hint
                // when focus leaves.
                etContent.setHint("");
            } else {
                if (etContent.getText().length() == 0) {
                    // INVISIBLE rather than GONE keeps the top hint's space, and the top hint
                    // stays up while text is present.
                    tvHintTop.setVisibility(INVISIBLE);
                }
                tvBottomTip.setVisibility(GONE);
                etContent.setHint(hint);
                if (onLoseFocusListener != null) {
                    onLoseFocusListener.onLoseFocus();
                }
            }
            if (noPassVerify) {
                if (hasFocus) {
                    tvHintTop.setTextColor(greenColor);
                    clContent.setBackgroundResource(R.drawable.base_shape_stroke_green_r4);
                    if (!TextUtils.isEmpty(prefix)) {
                        tvPrefix.setVisibility(VISIBLE);
                    }
                } else {
                    if (etContent.getText().length() == 0) {
                        tvPrefix.setVisibility(GONE);
                    }
                    setGrayBorder();
                }
                // onFocusListener fires only while noPassVerify is true. onLoseFocusListener, by
                // contrast, fires on every focus loss that passes the read-only and arrow-mode
                // check.
                if (hasFocus && onFocusListener != null) {
                    onFocusListener.onFocus();
                }


            }
        }
    }

    public AuthGeneralView(@NonNull Context context) {
        this(context, null);
    }

    public AuthGeneralView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthGeneralView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
