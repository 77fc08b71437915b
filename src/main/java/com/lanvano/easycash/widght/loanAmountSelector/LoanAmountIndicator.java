/*
 * Text bubble that keeps itself horizontally centred on an x coordinate given by its parent
 * selector, and reapplies that position after every layout pass.
 */
package com.lanvano.easycash.widght.loanAmountSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 贷款金额指示器（气泡）
 */
public class LoanAmountIndicator extends AppCompatTextView {
    /**
     * x coordinate used for centring until setIndicatorText supplies one.
     */
    private int amount = 50;

    public LoanAmountIndicator(Context context) {
        super(context);
        setupLayoutListener();
    }

    public LoanAmountIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    public LoanAmountIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayoutListener();
    }

    /**
     * 当布局中的View位置发生变化时，更新指示器的位置
     */
    private void setupLayoutListener() {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: width 80 and amount 105 give left 65 and right 145, so the bubble's
                // middle sits on amount; top and bottom are kept as laid out.
                int halfWidth = getWidth() / 2;
                layout(amount - halfWidth, top, amount + halfWidth, bottom);
            }
        });
    }

    /**
     * 设置指示器文本和位置
     *
     * @param text   中间的文本
     * @param amount 箭头指向位置对应的X轴坐标值
     */
    public void setIndicatorText(String text, int amount) {
        // amount is stored before setText so that any relayout the new text causes already centres
        // on the new x.
        this.amount = amount;
        setText(text);
    }
}
