/*
 * Shows a fee rate and a repayment amount in two text views inflated from layout_repayment_item
 * into this frame. Inflation happens once: in the one-argument constructor, or in onFinishInflate
 * for views built from XML. setRepaymentInfo only writes the two strings.
 */
package com.lanvano.easycash.business.loan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;

public class RepaymentInfoForAuthView extends FrameLayout {

    private View contentView;

    private TextView feeRateView;
    private TextView repaymentAmountView;

    public RepaymentInfoForAuthView(@NonNull Context context) {
        super(context);

        initViews();
    }

    public RepaymentInfoForAuthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflation is left to onFinishInflate, which the framework calls after XML inflation.
        super(context, attrs);
    }

    public RepaymentInfoForAuthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // The guard stops a second call from inflating the layout again and adding duplicate
        // children.
        if (contentView != null) {
            return;
        }

        contentView = inflate(getContext(), R.layout.layout_repayment_item, this);
        feeRateView = findViewById(R.id.fee_rate);
        repaymentAmountView = findViewById(R.id.repayment_amount);
    }

    public void setRepaymentInfo(String feeRate, String repaymentAmount) {
        feeRateView.setText(feeRate);
        repaymentAmountView.setText(repaymentAmount);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();

    }
}
