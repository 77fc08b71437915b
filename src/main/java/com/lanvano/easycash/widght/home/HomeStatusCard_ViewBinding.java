/*
 * Stores a HomeStatusCard's notice view, status icon, title, content text, credit button and
 * loan-market text, all found under a given root, and clears them all on unbind.
 */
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

    // notice is itself a HomeNoticeView. Only the outer view is stored here, and this binder does
    // not look up its inner views.
    target.notice = Utils.findRequiredViewAsType(source, R.id.hnv_status_notice, "field 'notice'", HomeNoticeView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'statusIcon'", ImageView.class);
    target.statusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'statusTitle'", TextView.class);
    target.statusContent = Utils.findRequiredViewAsType(source, R.id.tv_status_content, "field 'statusContent'", TextView.class);
    // The button gets no listener here, unlike the repay button in HomeRepayCardV2, so unbind has
    // nothing to detach.
    target.creditButton = Utils.findRequiredViewAsType(source, R.id.btn_credit, "field 'creditButton'", Button.class);
    target.gotoLoanMarketText = Utils.findRequiredViewAsType(source, R.id.tv_goto_loan_market, "field 'gotoLoanMarketText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStatusCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws here.
    this.target = null;

    target.notice = null;
    target.statusIcon = null;
    target.statusTitle = null;
    target.statusContent = null;
    target.creditButton = null;
    target.gotoLoanMarketText = null;
  }
}
