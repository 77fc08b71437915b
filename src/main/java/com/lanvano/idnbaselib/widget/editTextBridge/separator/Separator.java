/*
 * Regroups an attached EditText's text around a separator string through one TextWatcher.
 * onTextChanged records where and how much changed, and afterTextChanged uses that record to
 * decide whether to rebuild the whole text with whitespace stripped, then places the cursor.
 * Subclasses choose separator positions, typable characters and input type. attach must run before
 * any text change, because it creates the buffer the watcher writes into.
 */
package com.lanvano.idnbaselib.widget.editTextBridge.separator;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.caldevio.android.statistics.MsTrackDataUtils;

/**
 * 对 EditText的输入内容进行格式化
 * 内容与空格或其他分割符间隔
 * <p>
 * 分割符的位置 由 {@link #isSeparatorPosition(int)} 方法指定
 * 分割符的内容 由 {@link #getSeparatorText()} 方法指定
 */
public abstract class Separator {
    private EditText editText;
    /**
     * 格式化后的文本可变长字符串
     */
    private StringBuilder formatted;
    private int changeStart;
    private int changeCount;
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeStart = start;
            changeCount = count;
            onCountChanged(count);
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text is passed to onInputChanged and then returns without formatting.
            if (TextUtils.isEmpty(s)) {
                onInputChanged(s);
                return;
            }

            // This is true when the change ended before the end of the text, meaning an edit in
            // the middle.
            boolean edited = changeStart + changeCount < s.length();
            // At the end of the text, a reformat happens only when the new length lands on a
            // separator position. With BankSeparator, typing a fifth digit after 1234 gives length
            // 5 and yields 1234 5. Deleting the 5 leaves 1234 with its trailing space, which is
            // then stripped.
            boolean deleteIndex = !edited && isSeparatorPosition(s.length());

            // Typing one character at the end, off a separator position, skips reformatting. A
            // changeCount above 1, as in a paste, always rebuilds.
            if (edited || deleteIndex || changeCount > 1) {
                String inputValue = s.toString().replaceAll("\\s", "");
                StringBuilder sb = formatted;
                sb.setLength(0);

                int j = 0;
                // i 表示实际赋值字符的位置，j 表示已插入的分隔符数量
                for (int i = 0; i < inputValue.length(); i++) {
                    formatted.append(inputValue.substring(i, i + 1));
                    // 插入分隔符 并后移一位 -- 最后一位前插入
                    // 到达分割符号时 在固定的槽里 插入分割符号
                    if (isSeparatorPosition(i + 2 + j) && i != inputValue.length() - 1) {
                        formatted.append(getSeparatorText());
                        j++;
                    }
                }

                // 移除，设置后，改回加上
                editText.removeTextChangedListener(watcher);
                // This watcher is removed around the replace so that the rewrite does not re-enter
                // it.
                s.replace(0, s.length(), formatted);

                // A one-character edit in the middle keeps the cursor beside the edit. A deletion
                // at a separator steps back one, and an insertion just before a separator steps
                // past it. Every index is clamped to the new length.
                if (edited && changeCount <= 1) {
                    if (changeCount == 0) {
                        if (isSeparatorPosition(changeStart)) {
                            editText.setSelection(
                                    Math.min(Math.max(changeStart - 1, 0), s.length())
                            );
                        } else {
                            editText.setSelection(Math.min(changeStart, s.length()));
                        }
                    } else {
                        if (isSeparatorPosition(changeStart + changeCount)) {
                            editText.setSelection(
                                    Math.min(changeStart + changeCount + 1, s.length())
                            );
                        } else {
                            editText.setSelection(Math.min(changeStart + changeCount, s.length()));
                        }
                    }
                } else {
                    // End edits and multi-character changes put the cursor at the end.
                    editText.setSelection(s.length());
                }
                editText.addTextChangedListener(watcher);
            }
            onInputChanged(s);
        }
    };

    protected void onCountChanged(int changedCount) {

    }

    protected void onInputChanged(Editable s) {
        MsTrackDataUtils.trackSecureEditTextInputChanged(editText);
    }

    public void attach(EditText editText) {
        this.editText = editText;
        this.editText.setLongClickable(false);
        this.editText.setSingleLine();

        formatted = new StringBuilder();
        this.editText.addTextChangedListener(watcher);
        this.editText.setFocusableInTouchMode(true);

        // A value of -1 from getInputType leaves the field's input type as it is.
        if (getInputType() != -1) {
            applyInputType(getInputType());
        }
    }

    protected int getInputType() {
        return -1;
    }

    /**
     * The key listener admits the allowed characters plus the separator text, so a typed separator
     * is accepted. With no allowed characters, only the input type is set.
     */
    public void applyInputType(int type) {
        editText.setInputType(type);
        if (!TextUtils.isEmpty(getAllowedChars())) {
            editText.setKeyListener(
                    DigitsKeyListener.getInstance(
                            getAllowedChars() + getSeparatorText()
                    )
            );
        }
    }

    protected String getSeparatorText() {
        return " ";
    }

    protected abstract String getAllowedChars();

    protected abstract boolean isSeparatorPosition(int index);
}
