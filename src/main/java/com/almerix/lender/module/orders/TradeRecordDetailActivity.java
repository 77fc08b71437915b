/*
 * Shows the detail of one trade record. A single layout of three title and value rows is
 * relabelled according to the record's transaction type. Callers use one of the two static
 * starters; initParams reads the extras back, and initData chooses the labels and values with a
 * switch on TransactionType.fromName of the record's type. Only pay-tax records draw their values
 * from PayTaxDetails. Every other handled type reads the record itself.
 */
package com.almerix.lender.module.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.orders.models.PayTaxDetails;
import com.almerix.lender.module.traderecord.model.TradeRecord;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

public class TradeRecordDetailActivity extends LenderCommonActivity {
  /**
   * Intent and Bundle key shared by the three-argument starter, initParams and saveParams.
   */
  public static final String INTENT_KEY_PAY_TAX_DETAILS = "pay_tax_details";
  /**
   * Intent and Bundle key shared by both starters, initParams and saveParams.
   */
  public static final String INTENT_KEY_TRADE_RECORD = "trade_record";

  private TradeRecord tradeRecord;
  /**
   * Set only when the three-argument starter was used and null otherwise. The PAY_TAX branch
   * dereferences it, so pay-tax records must be opened with that starter.
   */
  private PayTaxDetails payTaxDetails;

  @BindView(R2.id.tv_order_detail_amount_title)
  TextView tvOrderDetailAmountTitle;//金额标题
  @BindView(R2.id.tv_order_detail_amount)
  TextView tvOrderDetailAmount;//金额

  @BindView(R2.id.tv_order_detail_create_time_title)
  TextView tvOrderDetailCreateTimeTitle;//申请时间标题
  @BindView(R2.id.tv_order_detail_create_time)
  TextView tvOrderDetailCreateTime;//申请时间

  @BindView(R2.id.tv_order_detail_finish_time_title)
  TextView tvOrderDetailFinishTimeTitle;//完成时间标题
  @BindView(R2.id.tv_order_detail_finish_time)
  TextView tvOrderDetailFinishTime;//完成时间

  /**
   * Opens the screen for records that need no tax details. A null record returns without starting
   * anything, so these starters never open the screen without a record.
   */
  public static void startTradeRecordDetailActivity(Activity activity,TradeRecord tradeRecord){
    if(tradeRecord == null){
      return;
    }

    Intent intent = new Intent(activity,TradeRecordDetailActivity.class);
    intent.putExtra(INTENT_KEY_TRADE_RECORD,tradeRecord);
    activity.startActivity(intent);
  }

  /**
   * Variant for pay-tax records; payTaxDetails is stored as given, even when null.
   */
  public static void startTradeRecordDetailActivity(Activity activity, TradeRecord tradeRecord, PayTaxDetails payTaxDetails){
    if(tradeRecord == null){
      return;
    }

    Intent intent = new Intent(activity,TradeRecordDetailActivity.class);
    intent.putExtra(INTENT_KEY_TRADE_RECORD,tradeRecord);
    intent.putExtra(INTENT_KEY_PAY_TAX_DETAILS,payTaxDetails);
    activity.startActivity(intent);
  }

  @Override
  public int getLayoutID() {
    return R.layout.lender_activity_trade_record_detail;
  }

  @Override
  protected void initData() {
    super.initData();
    // If fromName ever returned null, switching on it would throw NullPointerException.
    switch (TransactionType.fromName(tradeRecord.type)){
      // Top-up, withdrawal and invite-reward records share one pattern. The amount is the record's
      // pre-formatted displayAmount, and the two time rows show the created and finished times;
      // only the titles change.
      case TOP_UP://充值
        setTitle(getString(R.string.lender_deposit_details));
        tvOrderDetailAmountTitle.setText(getString(R.string.lender_topup_amount_title));
        tvOrderDetailAmount.setText(tradeRecord.displayAmount);
        tvOrderDetailCreateTimeTitle.setText(getString(R.string.lender_topup_create_time));
        tvOrderDetailCreateTime.setText(EcFormatUtil.formatDateTime(tradeRecord.timeCreated));
        tvOrderDetailFinishTimeTitle.setText(getString(R.string.lender_order_finish_time));
        tvOrderDetailFinishTime.setText(EcFormatUtil.formatDateTime(tradeRecord.timeFinished));
        break;
      case WITHDRAW://提现
        setTitle(getString(R.string.lender_withdrawal_details));
        tvOrderDetailAmountTitle.setText(getString(R.string.lender_withdraw_amount));
        tvOrderDetailAmount.setText(tradeRecord.displayAmount);
        tvOrderDetailCreateTimeTitle.setText(getString(R.string.lender_withdraw_create_time));
        tvOrderDetailCreateTime.setText(EcFormatUtil.formatDateTime(tradeRecord.timeCreated));
        tvOrderDetailFinishTimeTitle.setText(getString(R.string.lender_order_finish_time));
        tvOrderDetailFinishTime.setText(EcFormatUtil.formatDateTime(tradeRecord.timeFinished));
        break;
      case INVITE_REWARD://邀请赏金
        setTitle(getString(R.string.lender_bonus_details));
        tvOrderDetailAmountTitle.setText(getString(R.string.lender_invite_reward_amount));
        tvOrderDetailAmount.setText(tradeRecord.displayAmount);
        tvOrderDetailCreateTimeTitle.setText(getString(R.string.lender_invite_reward_create_time));
        tvOrderDetailCreateTime.setText(EcFormatUtil.formatDateTime(tradeRecord.timeCreated));
        tvOrderDetailFinishTimeTitle.setText(getString(R.string.lender_order_finish_time));
        tvOrderDetailFinishTime.setText(EcFormatUtil.formatDateTime(tradeRecord.timeFinished));
        break;
      // Pay-tax records reuse the rows with other meanings. The amount row shows taxable earnings,
      // the create-time row shows the tax amount as money, and the finish-time row shows the tax
      // time.
      case PAY_TAX:
        setTitle(getString(R.string.lender_tax_details));
        tvOrderDetailAmountTitle.setText(getString(R.string.lender_taxable_amount));
        tvOrderDetailAmount.setText(EcFormatUtil.formatMoneyComma(payTaxDetails.calTaxEarnings));
        tvOrderDetailCreateTimeTitle.setText(getString(R.string.lender_pay_tax_amount));
        tvOrderDetailCreateTime.setText(EcFormatUtil.formatMoneyComma(payTaxDetails.taxAmount));
        tvOrderDetailFinishTimeTitle.setText(getString(R.string.lender_tax_time));
        tvOrderDetailFinishTime.setText(EcFormatUtil.formatDateTime(payTaxDetails.taxTime));
        break;
      // Any other type leaves the layout's default title and text untouched.
      default:
        break;

    }
  }

  @Override
  protected void initParams(@NonNull Bundle params) {
    super.initParams(params);
    tradeRecord = (TradeRecord) params.getSerializable(INTENT_KEY_TRADE_RECORD);
    // Missing when the two-argument starter was used, in which case getSerializable returns null.
    payTaxDetails = (PayTaxDetails) params.getSerializable(INTENT_KEY_PAY_TAX_DETAILS);
  }

  @Override
  protected void saveParams(@NonNull Bundle params) {
    super.saveParams(params);
    params.putSerializable(INTENT_KEY_TRADE_RECORD,tradeRecord);
    // Saves both values, null or not, under the keys initParams reads, so a Bundle saved here
    // restores the same pair.
    params.putSerializable(INTENT_KEY_PAY_TAX_DETAILS,payTaxDetails);
  }
}
