/*
 * Shows a redeemed total with a question icon and a collapsible detail section, filled from a
 * Redeem. The detail section holds principal, coupon reward, interest, overdue compensation and
 * tax rows. bind stores the Redeem and a Delegate, and shows only rows whose amount is non-null
 * and non-zero. Taps on the question icon go to the Delegate. Taps on the summary row toggle the
 * details and rotate the arrow, but only when the Redeem reports isExpanded. A rapid-click check
 * drops repeated taps, which are still tracked, and bind must run before the summary row is
 * tapped.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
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

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.orders.models.Redeem;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.math.BigDecimal;

public class RedeemedAmountView extends FrameLayout implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in the constructor and stay null until then.
     */
    @BindView(R2.id.ll_redeem_amount)
    LinearLayout llRedeemAmount;

    @BindView(R2.id.tv_label)
    TextView tvLabel;

    @BindView(R2.id.iv_question)
    ImageView ivQuestion;

    @BindView(R2.id.tv_redeem_amount)
    TextView tvRedeemAmount;


    @BindView(R2.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R2.id.v_line)
    View vLine;

    @BindView(R2.id.ll_detail)
    LinearLayout llDetail;

    @BindView(R2.id.ll_interest_redeemed)
    LinearLayout llInterestRedeemed;

    @BindView(R2.id.ll_principal_redeemed)
    LinearLayout llPrincipalRedeemed;

    @BindView(R2.id.tv_principal_redeemed)
    TextView tvPrincipalRedeemed;

    @BindView(R2.id.ll_coupon)
    LinearLayout llCoupon;

    @BindView(R2.id.tv_coupon_title)
    TextView tvCouponTitle;

    @BindView(R2.id.tv_coupon_amount)
    TextView tvCouponAmount;

    @BindView(R2.id.tv_interest_redeemed)
    TextView tvInterestRedeemed;

    @BindView(R2.id.ll_overdue_compensation)
    LinearLayout llOverdueCompensation;

    @BindView(R2.id.tv_overdue_compensation)
    TextView tvOverdueCompensation;

    @BindView(R2.id.ll_tax_amount_redeemed)
    LinearLayout llTaxAmountRedeemed;

    @BindView(R2.id.tv_tax_amount_redeemed)
    TextView tvTaxAmountRedeemed;

    /**
     * May be null, in which case taps on the question icon only get tracked.
     */
    private Delegate delegate;
    private Redeem redeem;
    /**
     * The open or closed state of the detail section, separate from redeem.isExpanded, which only
     * decides whether toggling is allowed. bind resets neither this flag nor the detail
     * visibility.
     */
    boolean expanded = false;

    public RedeemedAmountView(@NonNull Context context) {
        this(context, null);
    }

    public RedeemedAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedeemedAmountView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout.
        // Binding must come before setupListeners, which reads ivQuestion and llRedeemAmount.
        View view = LayoutInflater.from(context).inflate(R.layout.lender_item_redeemed_amount, this, true);
        ButterKnife.bind(this, view);
        setupListeners();
    }

    private void setupListeners() {
        View parent = (View) ivQuestion.getParent();
        int touchPadding = getContext().getResources().getDimensionPixelSize(R.dimen.ds10);
        // Deferred with post until after layout, because getHitRect reads the icon's laid-out
        // position.
        parent.post(() -> expandTouchArea(touchPadding, parent));
        ivQuestion.setOnClickListener(this);
        llRedeemAmount.setOnClickListener(this);
    }

    /**
     * Grows the icon's hit rectangle by touchPadding on every side and lets the parent forward
     * touches inside it to the icon. For example, a hit rect (100,20)-(148,68) with padding 10
     * becomes (90,10)-(158,78).
     */
    private void expandTouchArea(int touchPadding, View parent) {
        Rect bounds = new Rect();
        ivQuestion.getHitRect(bounds);
        bounds.top -= touchPadding;
        bounds.bottom += touchPadding;
        bounds.left -= touchPadding;
        bounds.right += touchPadding;
        parent.setTouchDelegate(new TouchDelegate(bounds, ivQuestion));
    }

    private void updateCouponView() {
        // The coupon row needs both a name and a non-zero amount. compareTo treats 0.00 as zero
        // regardless of scale.
        if (TextUtils.isEmpty(redeem.redeemCouponName)
                || redeem.redeemCouponAmount == null
                || BigDecimal.ZERO.compareTo(redeem.redeemCouponAmount) == 0) {
            llCoupon.setVisibility(GONE);
        } else {
            // The title puts the reward label and the coupon name on separate lines.
            tvCouponTitle.setText(getContext().getString(R.string.lender_reward) + "\n" + redeem.redeemCouponName);
            tvCouponAmount.setText(EcFormatUtil.formatMoneyCommaWithPrefix(redeem.redeemCouponAmount, "+"));
            llCoupon.setVisibility(VISIBLE);
        }
    }

    /**
     * 可能需要隐藏的明进明出的项。
     * @param label 显示数值的TextView
     * @param view 需要隐藏的View
     * @param amount 后端返回的数值，需要根据这个值来做View显示与隐藏
     * @param amountPrefix 数值前的符号，可为空
     */
    private void bindAmountRow(TextView label, View view, BigDecimal amount, String amountPrefix) {
        // compareTo is used instead of equals because BigDecimal("0.00").equals(ZERO) is false,
        // while compareTo returns 0 and hides the row.
        if (amount == null || BigDecimal.ZERO.compareTo(amount) == 0) {
            view.setVisibility(GONE);
        } else {

            label.setText(EcFormatUtil.formatMoneyCommaWithPrefix(amount, amountPrefix));
            view.setVisibility(VISIBLE);
        }
    }

    public void bind(Redeem redeem, Delegate delegate) {
        this.delegate = delegate;
        this.redeem = redeem;
        // The arrow appears only for an expandable Redeem, which matches the only case in which
        // onClick toggles the details.
        ivArrow.setVisibility(redeem.isExpanded() ? VISIBLE : GONE);
        // With a null total, the view keeps whatever text it showed before.
        if (redeem.redeemAmount != null)
            tvRedeemAmount.setText(EcFormatUtil.formatMoneyComma(redeem.redeemAmount));

        bindAmountRow(tvPrincipalRedeemed, llPrincipalRedeemed, redeem.redeemPrincipal, "+");
        updateCouponView();
        bindAmountRow(tvInterestRedeemed, llInterestRedeemed, redeem.redeemInvestEarnings, "+");
        bindAmountRow(tvOverdueCompensation, llOverdueCompensation, redeem.redeemOverdueEarnings, "+");
        // Tax gets an empty prefix instead of "+".
        bindAmountRow(tvTaxAmountRedeemed, llTaxAmountRedeemed, redeem.redeemTaxAmount, "");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // A rapid repeat tap is tracked and then ignored. The tracking calls repeat here because
        // the early return skips the ones at the end.
        if (BaseUtils.isRapidClick500()) {
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Only ivQuestion and llRedeemAmount carry this listener, so the else branch handles
        // summary-row taps.
        if (v.getId() == R.id.iv_question) {
            if (delegate != null) {
                delegate.onQuestionClick();
            }
        } else {

            // For a non-expandable Redeem, a summary tap only gets tracked.
            if (redeem.isExpanded()) {
                if (expanded) {
                    expanded = false;
                    // Collapsed means the arrow is at 0 degrees, the details are hidden and the
                    // divider is visible. Expanding reverses all three and turns the arrow to 90.
                    ivArrow.animate().rotation(0);
                    llDetail.setVisibility(GONE);
                    vLine.setVisibility(VISIBLE);
                } else {
                    expanded = true;
                    ivArrow.animate().rotation(90);
                    llDetail.setVisibility(VISIBLE);
                    vLine.setVisibility(GONE);
                }
            }
        }

        AutoTrackHelper.trackViewOnClick(v);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Implemented by the host to react to the question icon, for example by showing an
     * explanation.
     */
    public interface Delegate {
        void onQuestionClick();
    }
}
