/*
 * Binds the loan-discount tips dialog's fields to views looked up under its window's decor view,
 * or under a given root view. The confirm and close views are wired to the dialog's single onClick
 * through a debouncing listener, which then reports the click to AutoTrackHelper. unbind reverses
 * all of this by clearing every field and both listeners. A second unbind call throws instead of
 * passing silently.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomLoanDiscountsTipsDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the "already cleared" marker.
   */
  private EasyCashBottomLoanDiscountsTipsDialog dialog;

  /**
   * The raw view is kept so unbind can detach its listener after the dialog's own field has been
   * nulled.
   */
  private View btnConfirmView;

  private View ivCloseView;

  @UiThread
  public EasyCashBottomLoanDiscountsTipsDialog_ViewBinding(
      EasyCashBottomLoanDiscountsTipsDialog dialog) {
    // Uses the decor view as the lookup root, so the dialog's content view must already be set
    // when this constructor runs, or the required lookups below fail.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomLoanDiscountsTipsDialog_ViewBinding(EasyCashBottomLoanDiscountsTipsDialog dialog,
      View source) {
    this.dialog = dialog;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    dialog.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    dialog.clCouponDetail = Utils.findRequiredViewAsType(source, R.id.cl_coupon_detail, "field 'clCouponDetail'", ConstraintLayout.class);
    dialog.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    dialog.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    dialog.clLowInterest = Utils.findRequiredViewAsType(source, R.id.cl_low_interest, "field 'clLowInterest'", ConstraintLayout.class);
    dialog.tvStandardInterestRate = Utils.findRequiredViewAsType(source, R.id.tv_standard_interest_rate, "field 'tvStandardInterestRate'", TextView.class);
    dialog.tvDayRatePercentFormat = Utils.findRequiredViewAsType(source, R.id.tv_day_rate_percent_format, "field 'tvDayRatePercentFormat'", TextView.class);
    dialog.tvCouponTip = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tip, "field 'tvCouponTip'", TextView.class);
    dialog.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
    View view;
    // Lookup and cast are split here because the plain View is also stored for listener removal in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    dialog.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // rapid double tap reaches onClick once; the dialog handles the click before tracking runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClick(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    dialog.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Close shares onClick with confirm, so the dialog must tell them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClick(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding is read into a local and the field is cleared first, so a repeated call hits the
    // null check below.
    EasyCashBottomLoanDiscountsTipsDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.ivTop = null;
    dialog.clCouponDetail = null;
    dialog.tvCouponName = null;
    dialog.tvExpireTime = null;
    dialog.clLowInterest = null;
    dialog.tvStandardInterestRate = null;
    dialog.tvDayRatePercentFormat = null;
    dialog.tvCouponTip = null;
    dialog.tvDiscounts = null;
    dialog.btnConfirm = null;
    dialog.ivClose = null;

    // Removing the listeners drops the anonymous listeners, which capture the dialog, from the
    // views.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
