/*
 * Panel showing a repayment plan's fee rate, its repayment amount and a tip text with chosen words
 * highlighted. The layout is inflated at most once. The context-only constructor inflates it at
 * once, while the attribute constructors leave it to onFinishInflate. Setters must be called after
 * inflation, since they write to bound text views.
 */
package com.lanvano.easycash.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.utils.TextViewUtil;

import java.util.List;

public class RepaymentInfoForAuthViewV2 extends FrameLayout {

    @BindView(R.id.fee_rate)
    TextView feeRateView;
    @BindView(R.id.repayment_amount)
    TextView repaymentAmountView;
    @BindView(R.id.repayment_plan_tip)
    TextView repaymentPlanTipView;

    /**
     * Non-null once the layout is inflated; prevents a second inflation.
     */
    private View inflatedView;

    public RepaymentInfoForAuthViewV2(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    /**
     * Does not inflate; relies on onFinishInflate, which runs for views created from XML.
     */
    public RepaymentInfoForAuthViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RepaymentInfoForAuthViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflateLayout() {
        if (inflatedView != null) {
            return;
        }
        inflatedView =  inflate(getContext(), R.layout.layout_repayment_item_v2, this);
        ButterKnife.bind(this);
    }

    /**
     * Either text may be null; it is passed to setText as given.
     */
    public void setRepaymentInfo(String feeRateText, String repaymentAmountText) {
        feeRateView.setText(feeRateText);
        repaymentAmountView.setText(repaymentAmountText);
    }

    /**
     * Passes content, the words to emphasise, the dark black color and the bold style to
     * TextViewUtil.highlightStrings and shows its result.
     */
    public void setRepaymentPlanTip(String content, List<String> boldWords) {
        repaymentPlanTipView.setText(TextViewUtil.highlightStrings(
                content,
                boldWords,
                getResources().getColor(R.color.c_base_dark_black),
                Typeface.BOLD
        ));
    }

    /**
     * The guard in inflateLayout makes this call do nothing if the layout is already inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateLayout();
    }
}
