/*
 * Shows an order's after-tax earnings as a header row that expands into a breakdown of coupon
 * reward, auto-reinvest reward, tax paid and tax returned. bindOrder fills each figure from an
 * OrderBean and hides the coupon, reward and tax-return rows when they do not apply. The header
 * and a question icon share one click handler. Header clicks open or close the detail, while the
 * icon, whose touch area is enlarged after layout, opens a single-button explanation dialog.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.almerix.lender.module.orders.models.AutoReinvestReward;
import com.almerix.lender.module.orders.models.OrderBean;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.math.BigDecimal;
import java.text.MessageFormat;

public class OrderAfterTaxEarningsView extends FrameLayout implements View.OnClickListener {
  @BindView(R2.id.ll_after_tax_earning)
  LinearLayout llAfterTaxEarning;
  @BindView(R2.id.tv_after_tax_amount)
  TextView tvAfterTaxAmount;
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
  @BindView(R2.id.ll_pay_tax)
  LinearLayout llPayTax;
  @BindView(R2.id.tv_pay_tax)
  TextView tvPayTax;
  @BindView(R2.id.tv_pay_tax_title)
  TextView tvPayTaxTitle;
  @BindView(R2.id.ll_return_tax)
  LinearLayout llReturnTax;
  @BindView(R2.id.tv_return_tax)
  TextView tvReturnTax;
  @BindView(R2.id.tv_return_tax_title)
  TextView tvReturnTaxTitle;

  @BindView(R2.id.v_line)
  View vLine;
  /**
   * Records whether the detail block is open. It starts closed, and only header clicks flip it.
   */
  boolean expanded = false;

  public OrderAfterTaxEarningsView(@NonNull Context context) {
    this(context, null);
  }

  public OrderAfterTaxEarningsView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OrderAfterTaxEarningsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater = LayoutInflater.from(context);
    // With attachToRoot set, the layout is added as a child of this frame, and the returned view
    // is this frame, which is then searched for the bound ids.
    View view = inflater.inflate(R.layout.lender_item_after_tax_earning, this, true);
    ButterKnife.bind(this, view);

    setupListeners();
  }

  private void setupListeners() {
    final View parent = (View) ivQuestion.getParent();
    final int touchPadding = getContext().getResources().getDimensionPixelSize(R.dimen.ds10);
    // Posted so the hit rect is read after the parent has laid out its children; read any earlier,
    // it would still be empty.
    parent.post(() -> expandTouchArea(touchPadding, parent));

    ivQuestion.setOnClickListener(this);
    llAfterTaxEarning.setOnClickListener(this);
  }

  /**
   * Grows the icon's hit rectangle by the padding on every side and sends touches inside it to the
   * icon. For example, a 40×40 px icon with 12 px of padding takes touches across 64×64 px. A
   * parent holds only one delegate, so this replaces any delegate it had.
   */
  private void expandTouchArea(int touchPadding, View parent) {
    Rect rect = new Rect();
    ivQuestion.getHitRect(rect);
    rect.top -= touchPadding;
    rect.bottom += touchPadding;
    rect.left -= touchPadding;
    rect.right += touchPadding;
    parent.setTouchDelegate(new TouchDelegate(rect, ivQuestion));
  }

  public void bindOrder(OrderBean order) {
    tvAfterTaxAmount.setText(EcFormatUtil.formatMoneyComma(order.afterTaxEarnings));
    tvInterest.setText(EcFormatUtil.formatMoneyCommaWithPrefix(order.principalInterest, "+"));

    // Coupon details are read only when a coupon is present, and its config must then be non-null.
    // The title puts the reward label and the coupon name on two lines.
    if (order.coupon != null) {
      tvCouponTitle.setText(getContext().getString(R.string.lender_reward) + "\n" + order.coupon.couponConfig.name);
      tvCouponAmount.setText(EcFormatUtil.formatMoneyCommaWithPrefix(order.coupon.earningAmount, "+"));
      llCoupon.setVisibility(View.VISIBLE);
    } else {
      llCoupon.setVisibility(View.GONE);
    }

    // The reward is used only when the order reports that it has one, even if the field itself is
    // set.
    AutoReinvestReward autoReinvestReward = order.hasAutoReinvestReward() ? order.autoReinvestReward : null;
    if (autoReinvestReward != null) {
      tvAutoReinvestReward.setText(EcFormatUtil.formatMoneyCommaWithPrefix(autoReinvestReward.amount, "+"));
      llAutoReinvestReward.setVisibility(View.VISIBLE);
    } else {
      llAutoReinvestReward.setVisibility(View.GONE);
    }

    String payTaxTitle = MessageFormat.format(getContext().getString(R.string.lender_pay_tax_amount),
        EcFormatUtil.formatPercent(order.taxRate));
    tvPayTaxTitle.setText(payTaxTitle);
    tvPayTax.setText(EcFormatUtil.formatMoneyComma(order.taxAmount));
    llPayTax.setVisibility(View.VISIBLE);

    // compareTo ignores scale, so an amount such as 0.00 also hides the row, which an equals check
    // against ZERO would not. The amount must be non-null.
    if (order.refundTaxAmount.compareTo(BigDecimal.ZERO) == 0) {
      llReturnTax.setVisibility(View.GONE);
    } else {
      String title = MessageFormat.format(getContext().getString(R.string.lender_return_tax_title),
          EcFormatUtil.formatPercent(order.refundTaxRate));
      tvReturnTaxTitle.setText(title);
      tvReturnTax.setText(EcFormatUtil.formatMoneyCommaWithPrefix(order.refundTaxAmount, "+"));
      llReturnTax.setVisibility(View.VISIBLE);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // A tap inside the rapid-click window is still tracked but changes nothing.
    if (BaseUtils.isRapidClick500()) {
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }

    if (v.getId() == R.id.iv_question) {
      // The context is cast to Activity, so this view must live in an Activity context.
      LenderSingleButtonDialog.create(((Activity) getContext()))
          .setContentGravity(Gravity.LEFT)
          .setContent(R.string.lender_total_earning_dialog_content)
          .setButtonText(R.string.lender_ok)
          .setTrackName("dialog_earning_after_tax_instruction_in_detail")
          .setNegativeListener((dialog, which) -> {
            dialog.dismiss();
            AutoTrackHelper.trackViewOnClick(dialog, which);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }).show();
    } else {
      // Opening turns the arrow to 90 degrees, shows the detail and hides the divider; closing
      // reverses all three.
      if (expanded) {
        expanded = false;
        ivArrow.animate().rotation(0);
        llDetail.setVisibility(View.GONE);
        vLine.setVisibility(View.VISIBLE);
      } else {
        expanded = true;
        ivArrow.animate().rotation(90);
        llDetail.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.GONE);
      }
    }
    AutoTrackHelper.trackViewOnClick(v);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
