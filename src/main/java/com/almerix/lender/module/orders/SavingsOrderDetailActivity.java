/*
 * Shows one savings order: product name, expected total earnings with a tip dialog, lending
 * amount, annual rate, lending time, and the payback time for past orders only. A caller starts it
 * through the static starter, which puts the order and the past flag into intent extras under
 * "order_bean" and "is_past". initParams reads those keys and saveParams writes them back.
 * initData fills the views and reads orderBean, so initParams must have set it first.
 */
package com.almerix.lender.module.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.orders.models.OrderBean;
import com.almerix.lender.widget.ExpectTotalEarningsView;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SavingsOrderDetailActivity extends LenderCommonActivity {

  @BindView(R2.id.tv_product_name)
  TextView tvProductName; //产品名
  @BindView(R2.id.expect_total_earnings_view)
  ExpectTotalEarningsView expectTotalEarningsView; //预期总收益
  @BindView(R2.id.tv_lending_amount)
  TextView tvLendingAmount; //出借金额
  @BindView(R2.id.tv_annual_return)
  TextView tvAnnualReturn; //年化收益率
  @BindView(R2.id.tv_lending_time)
  TextView tvLendingTime; //出借时间
  @BindView(R2.id.view_payback_time)
  View viewPaybackTime;
  @BindView(R2.id.ll_payback_time)
  LinearLayout llPaybackTime; //回款时间
  @BindView(R2.id.tv_payback_time)
  TextView tvPaybackTime;

  /**
   * Must be non-null and carry a productConfig before initData runs, because initData dereferences
   * both without checks.
   */
  private OrderBean orderBean;
  /**
   * Decides whether the payback row is shown. A Bundle missing the key yields false, which hides
   * the row.
   */
  private boolean isPast;

  /**
   * The bean goes in as a Serializable extra; initParams reads it back with getSerializable under
   * the same key.
   */
  public static void startSavingsOrderDetailActivity(Activity activity, OrderBean bean,boolean isPast) {
    Intent intent = new Intent(activity, SavingsOrderDetailActivity.class);
    intent.putExtra("order_bean", bean);
    intent.putExtra("is_past",isPast);
    activity.startActivity(intent);
  }

  @Override
  public int getLayoutID() {
    return R.layout.lender_activity_savings_order_detail;
  }

  @Override
  protected void initData() {
    super.initData();
    // Prepends the "・" mark to the product name.
    tvProductName.setText("・"+orderBean.productConfig.name);
    initExpectTotalEarningsView();
    tvLendingAmount.setText(EcFormatUtil.formatMoneyComma(orderBean.principal));
    // The displayed rate is the basic display rate plus the float display rate; for example, 0.08
    // and 0.02 are passed to formatPercent as 0.10.
    tvAnnualReturn.setText(EcFormatUtil.formatPercent(orderBean.productConfig.displayBasicRate+orderBean.productConfig.displayFloatRate));
    tvLendingTime.setText(EcFormatUtil.formatDateTime(orderBean.timeCreated));
    initPaybackTimeView();
  }

  private void initExpectTotalEarningsView() {
    // Passes total earnings and the whole order to the view, along with a callback that opens a
    // left-aligned one-button explanation dialog whenever the view invokes it.
    expectTotalEarningsView.bindData(orderBean.totalEarnings, orderBean, () -> {
      LenderSingleButtonDialog.create(this)
          .setContentGravity(Gravity.LEFT)
          .setContent(R.string.lender_total_earning_dialog_content)
          .setButtonText(R.string.lender_ok)
          .setTrackName("dialog_expect_total_earnings_tip_in_saving_detail")
          .setNegativeListener((dialog, which) -> {
            dialog.dismiss();
            AutoTrackHelper.trackViewOnClick(dialog, which);
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
          }).show();
    });
  }

  private void initPaybackTimeView() {
    // The divider and the row are shown or hidden together so the layout never shows an orphan
    // divider.
    if(isPast){
      viewPaybackTime.setVisibility(View.VISIBLE);
      llPaybackTime.setVisibility(View.VISIBLE);
      tvPaybackTime.setText(EcFormatUtil.formatDateTime(orderBean.timeFinished));
    }else{
      // GONE rather than INVISIBLE, so the hidden row takes no space; tvPaybackTime keeps its
      // layout text.
      viewPaybackTime.setVisibility(View.GONE);
      llPaybackTime.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initParams(@NonNull Bundle params) {
    orderBean = (OrderBean) params.getSerializable("order_bean");
    isPast = params.getBoolean("is_past");
  }

  @Override
  protected void saveParams(@NonNull Bundle params) {
    // Writes under the same keys initParams reads, so a Bundle saved here can be read back into
    // the same state.
    params.putSerializable("order_bean",orderBean);
    params.putBoolean("is_past",isPast);
  }
}
