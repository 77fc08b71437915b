package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeStatusCard_ViewBinding implements Unbinder {
  private HomeStatusCard target;

  @UiThread
  public HomeStatusCard_ViewBinding(HomeStatusCard target, View source) {
    this.target = target;

    // hnvStatusNotice is a HomeNoticeView. Only the outer view is bound here, and its children
    // come from HomeNoticeView's own binding.
    target.hnvStatusNotice = Utils.findRequiredViewAsType(source, R.id.hnv_status_notice, "field 'hnvStatusNotice'", HomeNoticeView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.tvStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_status_content, "field 'tvStatusContent'", TextView.class);
    // Same id as the credit card's button, but the lookup is scoped to source, so each card gets
    // the button in its own layout. No click listener is attached here.
    target.btnCredit = Utils.findRequiredViewAsType(source, R.id.btn_credit, "field 'btnCredit'", Button.class);
    target.tvGotoLoanMarket = Utils.findRequiredViewAsType(source, R.id.tv_goto_loan_market, "field 'tvGotoLoanMarket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStatusCard target = this.target;
    // A second unbind throws before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hnvStatusNotice = null;
    target.ivStatus = null;
    target.tvStatusTitle = null;
    target.tvStatusContent = null;
    target.btnCredit = null;
    target.tvGotoLoanMarket = null;
  }
}
