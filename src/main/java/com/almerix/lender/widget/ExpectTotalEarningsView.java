/*
 * Inflates an expandable expected-earnings row into itself and binds its views with ButterKnife.
 * bindData fills in the total, the interest, and optional coupon and auto-reinvest reward lines
 * from an order. Tapping the row toggles a detail section and rotates an arrow, and tapping the
 * question icon calls the delegate from bindData. Taps flagged by BaseUtils.isRapidClick500 are
 * only reported to the two tracking helpers; other taps are handled, then reported. After layout,
 * the question icon's touch area is enlarged through a TouchDelegate on its parent.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R2;
import com.almerix.lender.module.orders.models.AutoReinvestReward;
import com.almerix.lender.module.orders.models.OrderBean;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.math.BigDecimal;

public class ExpectTotalEarningsView extends FrameLayout implements View.OnClickListener {

    @BindView(R2.id.ll_expect_earning)
    LinearLayout llExpectEarning;

    @BindView(R2.id.tv_expect_amount)
    TextView tvExpectAmount;

    @BindView(R2.id.tv_interest)
    TextView tvInterest;

    @BindView(R2.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R2.id.iv_question)
    ImageView ivQuestion;

    @BindView(R2.id.ll_detail)
    LinearLayout llDetail;

    @BindView(R2.id.ll_coupon)
    LinearLayout llCoupon;

    @BindView(R2.id.tv_coupon_title)
    TextView tvCouponTitle;

    @BindView(R2.id.tv_coupon_amount)
    TextView tvCouponAmount;

    @BindView(R2.id.ll_auto_reinvest_reward)
    LinearLayout llAutoReinvestReward;

    @BindView(R2.id.tv_auto_reinvest_reward)
    TextView tvAutoReinvestReward;

    @BindView(R2.id.v_line)
    View vLine;

    /**
     * Whether llDetail is shown; starts collapsed and flips on each accepted row tap.
     */
    boolean expanded = false;
    /**
     * Null until bindData runs, so question taps before that do nothing.
     */
    private Delegate delegate;

    public ExpectTotalEarningsView(@NonNull Context context) {
        this(context, null);
    }

    public ExpectTotalEarningsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpectTotalEarningsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout under this FrameLayout. Binding must
        // happen before setupHitArea, which reads ivQuestion and llExpectEarning.
        ButterKnife.bind(this, inflater.inflate(com.almerix.lender.R.layout.lender_item_expect_earning, this, true));

        setupHitArea();
    }

    private void setupHitArea() {
        final View parent = (View) ivQuestion.getParent();
        final int increasedArea = getContext().getResources().getDimensionPixelSize(R.dimen.ds10);
        // Posted so the icon's hit rect is read after the parent has laid it out; before layout
        // the rect would be empty.
        parent.post(() -> expandHitArea(increasedArea, parent));
        ivQuestion.setOnClickListener(this);
        llExpectEarning.setOnClickListener(this);
    }

    private void expandHitArea(int increasedArea, View parent) {
        Rect rect = new Rect();
        ivQuestion.getHitRect(rect);

        // For example, a hit rect of (100, 20, 140, 60) grown by 30 px becomes (70, -10, 170, 90).
        // The parent holds a single TouchDelegate, so this replaces any earlier one.
        rect.top -= increasedArea;
        rect.bottom += increasedArea;
        rect.left -= increasedArea;
        rect.right += increasedArea;

        parent.setTouchDelegate(new TouchDelegate(rect, ivQuestion));
    }

    /**
     * 初始化视图
     */
    public void bindData(BigDecimal expectAmount, OrderBean orderBean, Delegate delegate) {
        this.delegate = delegate;

        tvExpectAmount.setText(EcFormatUtil.formatMoneyComma(expectAmount));

        // Interest and the reward amounts below are shown with a leading "+".
        tvInterest.setText(EcFormatUtil.formatMoneyCommaWithPrefix(orderBean.principalInterest, "+"));

        if (orderBean.coupon != null) {
            // Needs coupon.couponConfig to be non-null whenever coupon is.
            tvCouponTitle.setText(getContext().getString(com.almerix.lender.R.string.lender_reward) + "\n" + orderBean.coupon.couponConfig.name);
            tvCouponAmount.setText(EcFormatUtil.formatMoneyCommaWithPrefix(orderBean.coupon.earningAmount, "+"));
            llCoupon.setVisibility(VISIBLE);
        } else {
            llCoupon.setVisibility(GONE);
        }

        // The reward line shows only when hasAutoReinvestReward() is true and the field is
        // non-null; otherwise it is hidden.
        AutoReinvestReward autoReinvestReward = null;
        if (orderBean.hasAutoReinvestReward()) {
            autoReinvestReward = orderBean.autoReinvestReward;
        }
        if (autoReinvestReward != null) {
            tvAutoReinvestReward.setText(EcFormatUtil.formatMoneyCommaWithPrefix(autoReinvestReward.amount, "+"));
            llAutoReinvestReward.setVisibility(VISIBLE);
        } else {
            llAutoReinvestReward.setVisibility(GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A rapid tap is still tracked, but nothing else happens.
        if (BaseUtils.isRapidClick500()) {
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Any view other than the question icon, which means the row, toggles the detail section.
        if (v.getId() == com.almerix.lender.R.id.iv_question) {
            if (delegate != null) {
                delegate.onQuestionClick();
            }
        } else if (expanded) {
            // Collapsed state: arrow at 0°, details hidden, divider shown. The expanded state
            // below is the reverse, with the arrow at 90°.
            expanded = false;
            ivArrow.animate().rotation(0);
            llDetail.setVisibility(View.GONE);
            vLine.setVisibility(VISIBLE);
        } else {
            expanded = true;
            ivArrow.animate().rotation(90);
            llDetail.setVisibility(View.VISIBLE);
            vLine.setVisibility(GONE);
        }

        // Accepted taps are tracked after their effect is applied.
        AutoTrackHelper.trackViewOnClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives taps on the question icon.
     */
    public interface Delegate {
        void onQuestionClick();
    }
}
