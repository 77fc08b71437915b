package com.lanvano.supertoolkit.widgets.wheelView.adapters;

import android.content.Context;

/**
 * 数字适配器
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    // Values
    private int minValue;
    private int maxValue;

    // Format
    private String format;

    public NumericWheelAdapter(Context context) {
        this(context, 0, 9);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param format 数字格式 (示例: "%02d")
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Inclusive range, e.g. min 1 and max 12 give 12 items. If max is below min the count is 0
        // or negative, so no index is valid.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // With min 1 and format "%02d", index 0 gives "01".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }
}
