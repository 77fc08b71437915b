/*
 * Binds the views of a HomeRepayCardV2 from a root view and wires the repay button so that a click
 * calls the card's handleRepayClick. The button is held twice: as the typed field on the card and
 * as a plain View here. unbind nulls the card's fields first, then uses the kept View to detach
 * the click listener. unbind must run once, after the constructor.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeRepayCardV2_ViewBinding implements Unbinder {
  private HomeRepayCardV2 target;

  /**
   * Kept apart from target.repayButton because unbind nulls that field before it needs the view to
   * remove the click listener.
   */
  private View btnRepayView;

  @UiThread
  public HomeRepayCardV2_ViewBinding(final HomeRepayCardV2 target, View source) {
    this.target = target;

    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'leftIcon'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'titleContainer'", LinearLayout.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amountText'", TextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'detailText'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'detailLayout'", LinearLayout.class);
    target.billAmountLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_amount, "field 'billAmountLayout'", LinearLayout.class);
    target.billAmountTitleText = Utils.findRequiredViewAsType(source, R.id.tv_bill_amount_title, "field 'billAmountTitleText'", TextView.class);
    target.billAmountText = Utils.findRequiredViewAsType(source, R.id.tv_bill_amount, "field 'billAmountText'", TextView.class);
    target.warnLayout = Utils.findRequiredViewAsType(source, R.id.rl_warn, "field 'warnLayout'", RelativeLayout.class);
    target.warnTitleText = Utils.findRequiredViewAsType(source, R.id.tv_warn_title, "field 'warnTitleText'", TextView.class);
    target.warnText = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'warnText'", TextView.class);
    // The button is found untyped first, so the same View can be cast for the field, kept for
    // unbind and given the listener. The description names both the field and the method for the
    // error raised if btn_repay is missing.
    View view = Utils.findRequiredView(source, R.id.btn_repay, "field 'repayButton' and method 'handleRepayClick'");
    target.repayButton = Utils.castView(view, R.id.btn_repay, "field 'repayButton'", Button.class);
    btnRepayView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables clicks on the main
    // thread, so a quick double tap reaches handleRepayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleRepayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRepayCardV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIcon = null;
    target.titleText = null;
    target.titleContainer = null;
    target.amountText = null;
    target.detailText = null;
    target.detailLayout = null;
    target.billAmountLayout = null;
    target.billAmountTitleText = null;
    target.billAmountText = null;
    target.warnLayout = null;
    target.warnTitleText = null;
    target.warnText = null;
    target.repayButton = null;

    // Removing the listener drops its captured reference to the card, so the button no longer
    // calls a card that has been unbound.
    btnRepayView.setOnClickListener(null);
    btnRepayView = null;
  }
}
