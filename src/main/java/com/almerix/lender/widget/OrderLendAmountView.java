/*
 * A collapsible card that shows a lending amount and, on tap, a breakdown with the principal and
 * an optional coupon deduction. The constructor inflates the layout into this view, binds the
 * child views and then installs one toggle listener on the header row. That listener flips the
 * shared expanded flag and switches between the detail panel and the divider line. bindAmountData
 * fills the texts and decides whether the coupon row is shown.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.almerix.lender.module.coupon.model.CouponType;
import com.almerix.lender.module.orders.models.OrderCouponBean;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.math.BigDecimal;

public class OrderLendAmountView extends FrameLayout {

    @BindView(R2.id.ll_lend_amount)
    LinearLayout llLendAmount;
    @BindView(R2.id.tv_lending_amount)
    TextView tvLendingAmount;
    @BindView(R2.id.tv_principal)
    TextView tvPrincipal;
    @BindView(R2.id.tv_coupon_deduct)
    TextView tvCouponDeduct;
    @BindView(R2.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R2.id.ll_coupon_deduct)
    LinearLayout llCouponDeduct;
    @BindView(R2.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R2.id.v_line)
    View vLine;

    public OrderLendAmountView(@NonNull Context context) {
        this(context, null);
    }

    public OrderLendAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderLendAmountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this with attachToRoot true makes the inflated layout a child of this
        // FrameLayout; binding has to come next and before setupClickListener, because the
        // listener is set on llLendAmount, which is null until bound.
        View view = LayoutInflater.from(context).inflate(R.layout.lender_item_lend_amount, this, true);
        ButterKnife.bind(this, view);
        setupClickListener();
    }

    /**
     * Starts false, so the first accepted tap expands the card; it lives only in this view and is
     * not reset by bindAmountData.
     */
    boolean expanded = false;

    private void setupClickListener() {
        llLendAmount.setOnClickListener(v -> {
            // A click the helper flags as a rapid repeat does not toggle anything, but it is still
            // reported to both click trackers before returning.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The arrow sits at 0 degrees when collapsed and 90 when expanded, and the detail
            // panel and divider line are set opposite to each other, so after each accepted tap
            // exactly one of them is visible.
            if (expanded) {
                expanded = false;
                ivArrow.animate().rotation(0f);
                llDetail.setVisibility(View.GONE);
                vLine.setVisibility(VISIBLE);
            } else {
                expanded = true;
                ivArrow.animate().rotation(90f);
                llDetail.setVisibility(VISIBLE);
                vLine.setVisibility(GONE);
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void bindAmountData(BigDecimal lendingAmount, BigDecimal principal, OrderCouponBean orderCoupon) {
        tvLendingAmount.setText(EcFormatUtil.formatMoneyComma(lendingAmount));
        tvPrincipal.setText(EcFormatUtil.formatMoneyComma(principal));
        // The deduction row appears only for a non-null coupon whose config type is MONEY_OFF; a
        // null coupon or any other type takes the else branch.
        if (orderCoupon != null && orderCoupon.couponConfig.type == CouponType.MONEY_OFF) {
            tvCouponDeduct.setText(EcFormatUtil.formatMoneyComma(orderCoupon.couponConfig.deductAmount));
            llCouponDeduct.setVisibility(VISIBLE);
        } else {
            // The text is cleared as well as hidden, so binding again without a coupon leaves no
            // earlier deduction amount behind in the view.
            tvCouponDeduct.setText("");
            llCouponDeduct.setVisibility(GONE);
        }
    }
}
