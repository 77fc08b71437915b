/*
 * Handles field styling and focus the same way as AuthGeneralView. When a formatter is set,
 * however, the watcher reformats the text while keeping the cursor near the edit instead of moving
 * it to the end. It keeps the last formatted text in lastText and compares each new raw text
 * against it. A shorter text counts as a deletion, located with findDiffIndex; anything else
 * counts as an insertion, whose cursor shifts by how much formatting changed the length.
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

public class AuthGeneralViewV2 extends BaseAuthGeneralView {

    @Override
    protected void initSubView() {
        etContent.post(this::bindFocusListener);
        textWatcher = new StatisticsTextWatcher(etContent) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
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
                    // getSelectionStart can return -1 when there is no cursor; that value fails
                    // every shift test below and ends in the fallback to the end of the text.
                    selectionIndex = etContent.getSelectionStart();
                    String currentText = s.toString();
                    if (currentText.length() < lastText.length()) {
                        // Example: lastText is "1234 5678" and the user deletes the space, giving
                        // "12345678". findDiffIndex returns 4, lastText holds a space there, so
                        // the cursor is held at 4.
                        int diffIndex = findDiffIndex(currentText, lastText);
                        // 如果差异字符不是数字 , 游标就要一致保持在删除位置完成删除操作
                        if (diffIndex != -1 && !Character.isDigit(lastText.charAt(diffIndex))) {
                            selectionIndex = diffIndex;
                        }
                    } else {
                        String s1 = formatter.format(s.toString());
                        int netLengthDifference = s1.length() - s.toString().length();
                        // The lower bound guards charAt(selectionIndex - 1) below, and with no
                        // length change the cursor stays put. Example: raw "12345" with the cursor
                        // at 5 and a 6-character formatted result gives a difference of 1 and a
                        // cursor of 6.
                        if (selectionIndex > 0 && selectionIndex <= s1.length() && netLengthDifference != 0) {

                            if (selectionIndex == s.toString().length()) {
                                selectionIndex += netLengthDifference;
                            } else if (s1.contains(" ") && !Character.isDigit(s1.charAt(selectionIndex - 1))) {
                                selectionIndex += netLengthDifference;
                            } else if (s1.contains(",")) {
                                selectionIndex += netLengthDifference;
                            }
                        }
                    }
                    String formattedText = formatter.format(s.toString()); // 获取格式化后的文本
                    etContent.removeTextChangedListener(textWatcher);
                    // The watcher is detached around setText so the reformat does not re-enter
                    // afterTextChanged.
                    etContent.setText(formattedText);
                    // A negative index, or one past the formatted text, falls back to the end.
                    if (selectionIndex >= 0 && selectionIndex <= etContent.length()) {
                        etContent.setSelection(selectionIndex); // 设置游标
                    } else {
                        etContent.setSelection(etContent.length()); // 设置游标
                    }
                    etContent.addTextChangedListener(textWatcher);
                    lastText = formattedText;
                }
                if (afterInputListener != null) {
                    afterInputListener.onAfterInput();
                }
            }
        };
        etContent.addTextChangedListener(textWatcher);
    }

    /**
     * Overwritten from getSelectionStart on each formatted edit, so no value carries over between
     * edits.
     */
    int selectionIndex = 0; // 游标
    /**
     * Starts empty, so the first formatted edit always takes the insertion path; it is updated
     * only after a reformat.
     */
    String lastText = ""; // 最后的格式化文本

    /**
     * 寻找两个字符串第一个不同字符的位置
     *
     * @param s1 第一个字符串
     * @param s2 第二个字符串
     * @return 不同的位置 如果都相同返回-1
     */
    private int findDiffIndex(String s1, String s2) {
        int index = -1;
        int length = Math.min(s1.length(), s2.length());
        for (int i = 0; i < length; i++) {
            // The XOR is nonzero exactly when the two chars differ.
            if ((s1.charAt(i) ^ s2.charAt(i)) != 0x0) {
                index = i;
                break;
            }
        }
        // With no mismatch in the shared part, unequal lengths put the difference at the shorter
        // length, so "123" and "1234" give 3; equal strings give -1.
        if (index == -1) {
            if (s1.length() != s2.length()) {
                index = length;
            }
        }
        return index;
    }

    private void bindFocusListener() {
        etContent.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Skipped for read-only or arrow-mode fields, and onFocusListener fires only while
        // noPassVerify is true.
        if (!readOnly && !arrowMode) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(hint)) {
                    tvHintTop.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(bottomTip) && noPassVerify) {
                    tvBottomTip.setVisibility(VISIBLE);
                }
                etContent.setHint("");
            } else {
                if (etContent.getText().length() == 0) {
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
                if (hasFocus && onFocusListener != null) {
                    onFocusListener.onFocus();
                }

            }
        }
    }

    public AuthGeneralViewV2(@NonNull Context context) {
        this(context, null);
    }

    public AuthGeneralViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthGeneralViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
