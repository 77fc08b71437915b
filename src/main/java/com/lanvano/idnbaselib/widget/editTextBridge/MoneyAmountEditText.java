/*
 * Formats a money amount as the user types, regrouping digits while keeping the cursor in place,
 * and reports the parsed BigDecimal to an optional listener. Each edit goes through
 * afterTextChanged: raw text is extracted by stripping the default locale's separators, then
 * parsed, reformatted with EcFormatUtil, and written back with this watcher detached so the
 * rewrite does not re-enter. lastText keeps the last formatted text for cursor math on the next
 * edit. showDecimal controls which keys are accepted, while containDecimalPoint decides whether
 * decimals survive and is reset after every edit.
 */
package com.lanvano.idnbaselib.widget.editTextBridge;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 金额输入框的封装
 *
 */

public class MoneyAmountEditText extends AppCompatEditText implements TextWatcher {
    public interface AfterTextChangedListener {
        void onAmountChanged(BigDecimal amount);
    }

    /**
     * Built once from the default locale by initSeparators; used both as replaceAll patterns and
     * as accepted key characters.
     */
    private String groupingSeparatorRegex;
    private String decimalSeparatorRegex;

    // 是否 显示小数点
    private boolean showDecimal = false;
    // 是否 包含小数点
    private boolean containDecimalPoint = false;

    /**
     * Cursor target and the last formatted text, shared between consecutive afterTextChanged
     * calls.
     */
    int selectionPosition = 0;
    String lastText = "";

    public MoneyAmountEditText(Context context) {
        this(context, null);
    }

    public MoneyAmountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyAmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSeparators();
        updateKeyListener();
        disableTextSelection();

        addTextChangedListener(this);

        ThirdPartEventUtils.addStatisticsWatcher(this);
    }

    /**
     * Returns the first index where the strings differ (XOR is nonzero exactly when two chars
     * differ), the shorter length when one string is a prefix of the other, or -1 when they are
     * equal; for example, "1234" against "1,234" gives 1.
     */
    private int findFirstDiffIndex(String lastText, String currentText) {
        int minLength = Math.min(lastText.length(), currentText.length());

        for (int i = 0; i < minLength; i++) {
            if ((lastText.charAt(i) ^ currentText.charAt(i)) != 0) {
                return i;
            }
        }
        if (lastText.length() != currentText.length()) {
            return minLength;
        } else {
            return -1;
        }
    }

    /**
     * Blocks long-press, selection and, on API 23 and up, insertion action menus so no copy or
     * paste menu appears; IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen
     * editor.
     */
    private void disableTextSelection() {
        setLongClickable(false);
        setTextIsSelectable(false);

        ActionMode.Callback disableActionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        };

        setCustomSelectionActionModeCallback(disableActionModeCallback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCustomInsertionActionModeCallback(disableActionModeCallback);
        }

        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private BigDecimal parseMoney(String inputContent) {
        // Keeps only digits, commas and dots, then treats a comma as the decimal point, so "12,5"
        // parses as 12.5; empty input yields zero.
        inputContent = inputContent.replaceAll("[^0-9,.]", "");
        inputContent = inputContent.replace(",","."); //将表示多位小数点的分隔符“,”改为“.”以便解析
        if (TextUtils.isEmpty(inputContent)) {
            return BigDecimal.ZERO;
        }

        return new BigDecimal(inputContent);
    }

    private String formatMoney(String inputContent, BigDecimal amount) {
        if (TextUtils.isEmpty(inputContent)) {
            return "";
        }

        // Without the flag, decimals are cut off before integer formatting, so 12.99 becomes 12.
        if (containDecimalPoint) {
            return EcFormatUtil.formatMoneyComma(amount);
        } else {
            return EcFormatUtil.formatMoneyInteger(amount.setScale(0, BigDecimal.ROUND_DOWN));
        }
    }

    private String extractRawText(Editable editable) {
        String inputContent = editable.toString().trim();
        // Grouping separators are always removed; decimal separators are removed only when
        // containDecimalPoint is false.
        inputContent = inputContent.replaceAll(groupingSeparatorRegex, "").trim();
        if (!containDecimalPoint) {
            inputContent = inputContent.replaceAll(decimalSeparatorRegex, "").trim();
        }
        return inputContent;
    }

    /**
     * 检测当前机器的默认区域的国际化符号，
     * 本方法处理系统默认分隔符的获取，及正则特殊字符的处理
     */
    private void initSeparators() {
        // A DecimalFormat made with no arguments uses the default locale's symbols.
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        char decimalSeparator = symbols.getDecimalSeparator();
        char groupingSeparator = symbols.getGroupingSeparator();

        decimalSeparatorRegex = escapeSeparator(decimalSeparator);
        groupingSeparatorRegex = escapeSeparator(groupingSeparator);

    }

    /**
     * 字符分隔符，因为有一些分隔符再字符串中需要转义才能使用 (java里面字符\\)，否则再正则表达式中会有问题 (.[])，
     *
     * @param separator 分隔符
     * @return 返回xun规则的分隔符
     */
    public String escapeSeparator(char separator) {
        // Only the dot gets escaped for replaceAll; any other separator is used as-is in the
        // pattern.
        if (separator == '.') {
            return "\\.";
        }
        return String.valueOf(separator);
    }

    /**
     * 应用格式化后的文本到EditText
     */
    private void applyFormattedText(Editable editable, String formatResult) {
        // An empty result leaves the editable as it is, and lastText is not updated either.
        if (TextUtils.isEmpty(formatResult)) {
            return;
        }

        // 记录当前光标位置
        selectionPosition = getSelectionStart();
        String currentText = editable.toString();

        // 计算光标位置（处理删除和插入操作）
        if (currentText.length() < lastText.length()) {
            // 处理删除后的光标位置
            int diffIndex = findFirstDiffIndex(currentText, lastText);
            if (diffIndex != -1 && !Character.isDigit(lastText.charAt(diffIndex))) {
                selectionPosition = diffIndex;
            } else {
                // The cursor keeps the same number of digits before it after reformatting.
                int digitsBefore = 0;
                // Example: deleting the 2 from "1,234" leaves "1,34" with the cursor at 2; one
                // digit comes before it, so the cursor lands just after the first digit of the new
                // text.
                for (int i = 0; i < selectionPosition && i < currentText.length(); i++) {
                    if (Character.isDigit(currentText.charAt(i))) {
                        digitsBefore++;
                    }
                }
                selectionPosition = 0;
                while (digitsBefore > 0 && selectionPosition < formatResult.length()) {
                    if (Character.isDigit(formatResult.charAt(selectionPosition))) {
                        digitsBefore--;
                    }
                    selectionPosition++;
                }
            }
        } else {
            // 处理插入/替换后的光标位置
            int lengthDifference = formatResult.length() - currentText.length();
            // An insertion moves the cursor by however much formatting changed the length: typing
            // 4 after "123" gives "1234" with the cursor at 4, and a result of "1,234" moves it to
            // 5.
            if (selectionPosition > 0 && selectionPosition <= formatResult.length() && lengthDifference != 0) {
                selectionPosition += lengthDifference;
            }
        }

        // 移除监听器避免递归
        removeTextChangedListener(this);
        editable.replace(0, editable.length(), formatResult);

        // 统一设置光标位置（始终保证有效性）
        if (selectionPosition >= 0 && selectionPosition <= editable.length()) {
            setSelection(selectionPosition);
        } else {
            // 当光标位置无效时，设置到文本末尾
            setSelection(editable.length());
        }

        // 更新lastText为格式化后的文本
        lastText = formatResult;
        // 重新添加监听器
        addTextChangedListener(this);

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String inputContent = extractRawText(editable);
        BigDecimal inputMoney = parseMoney(inputContent);
        String formatResult = formatMoney(inputContent, inputMoney);

        applyFormattedText(editable, formatResult);

        // The decimal flag is cleared after every edit, so setContainDecimalPoint applies only to
        // the next change.
        containDecimalPoint = false;

        // The listener receives the amount parsed from the raw text, before formatting.
        if (afterTextChangedListener != null && inputMoney.compareTo(BigDecimal.ZERO) >= 0) {
            afterTextChangedListener.onAmountChanged(inputMoney);
        }
    }

    /**
     * 获取无格式输入内容
     */
    public BigDecimal getMoneyNoFormatBigDecimal() {
        // Only grouping separators are removed before parsing, so the decimal part is kept
        // whatever containDecimalPoint says.
        return parseMoney(getText().toString().replaceAll(groupingSeparatorRegex, "").trim());
    }

    /**
     * 判断输入内容是否为空
     */
    public boolean isTextEmpty() {
        return TextUtils.isEmpty(getText().toString().trim());
    }

    /**
     * 更新键盘监听
     */
    public void updateKeyListener() {
        // The decimal separator is accepted as a key only while showDecimal is set.
        if (showDecimal) {
            setKeyListener(DigitsKeyListener.getInstance("0123456789" + groupingSeparatorRegex + decimalSeparatorRegex));
        } else {
            setKeyListener(DigitsKeyListener.getInstance("0123456789" + groupingSeparatorRegex));
        }
    }

    private AfterTextChangedListener afterTextChangedListener;

    public void setAfterTextChangedListener(AfterTextChangedListener afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    /**
     * Sets only containDecimalPoint; the accepted keys stay the same.
     */
    public void setContainDecimalPoint(boolean showDecimal) {
        this.containDecimalPoint = showDecimal;
    }

    public void setShowDecimal(boolean showDecimal1) {
        // Rebuilds the key listener at once so the change applies from the next keystroke.
        this.showDecimal = showDecimal1;
        updateKeyListener();
    }

}
