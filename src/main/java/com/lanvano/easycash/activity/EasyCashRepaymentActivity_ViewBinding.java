package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

/**
 * Binds the repayment page's views by id and its two click handlers (add a direct-debit bank,
 * expand the direct-debit list). A missing view, or one of the wrong type, fails immediately with
 * the field named.
 */
public class EasyCashRepaymentActivity_ViewBinding implements Unbinder {
  private EasyCashRepaymentActivity target;

  private View viewAddBank;

  private View viewExpand;

  @UiThread
  public EasyCashRepaymentActivity_ViewBinding(EasyCashRepaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashRepaymentActivity_ViewBinding(final EasyCashRepaymentActivity target, View source) {
    this.target = target;

    View view;
    target.rvBankList = Utils.findRequiredViewAsType(source, R.id.rcl_bank_list, "field 'rvBankList'", RecyclerView.class);
    target.tvAmountPayable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tvAmountPayable'", TextView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    target.tvCalculateTip = Utils.findRequiredViewAsType(source, R.id.tv_calculate_tip, "field 'tvCalculateTip'", TextView.class);
    target.rlTopTip = Utils.findRequiredViewAsType(source, R.id.rl_top_tip, "field 'rlTopTip'", RelativeLayout.class);
    target.ivTopTipClose = Utils.findRequiredViewAsType(source, R.id.iv_top_tip_close, "field 'ivTopTipClose'", ImageView.class);
    target.llQuickRepay = Utils.findRequiredViewAsType(source, R.id.ll_quick_repay, "field 'llQuickRepay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_expand, "field 'llExpand' and method 'onExpandClicked'");
    target.llExpand = Utils.castView(view, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClicked();
      }
    });
    target.rvQuickRepay = Utils.findRequiredViewAsType(source, R.id.rv_quick_repay, "field 'rvQuickRepay'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_bank, "field 'tvAddBank' and method 'onClickAddBank'");
    target.tvAddBank = Utils.castView(view, R.id.tv_add_bank, "field 'tvAddBank'", TextView.class);
    viewAddBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddBank();
      }
    });
    target.rvGuideAddQuickRepay = Utils.findRequiredViewAsType(source, R.id.rv_guide_add_quick_repay, "field 'rvGuideAddQuickRepay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashRepaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBankList = null;
    target.tvAmountPayable = null;
    target.tvTopTip = null;
    target.tvBottomTip = null;
    target.tvCalculateTip = null;
    target.rlTopTip = null;
    target.ivTopTipClose = null;
    target.llQuickRepay = null;
    target.llExpand = null;
    target.rvQuickRepay = null;
    target.tvAddBank = null;
    target.rvGuideAddQuickRepay = null;

    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewAddBank.setOnClickListener(null);
    viewAddBank = null;
  }
}
