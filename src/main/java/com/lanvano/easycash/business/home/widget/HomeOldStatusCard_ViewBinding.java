package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

/**
 * Binds the old status card, with taps on the upload button and the loan market link going to the
 * card.
 */
public class HomeOldStatusCard_ViewBinding implements Unbinder {
  private HomeOldStatusCard target;

  private View uploadButtonView;

  private View gotoLoanMarketView;

  @UiThread
  public HomeOldStatusCard_ViewBinding(HomeOldStatusCard target, View source) {
    this.target = target;

    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
    // The id is tv_privy_id_sign_subtitle, not one matching the field name. Renaming it in the
    // layout breaks this lookup.
    target.tvReviewSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_privy_id_sign_subtitle, "field 'tvReviewSubTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'clickUpload'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
    uploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam requires the tapped view to be a Button, the type clickUpload declares.
        target.clickUpload(Utils.castParam(v, "doClick", 0, "clickUpload", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_loan_market, "field 'tvGotoLoanMarket' and method 'clickGotoLoanMarket'");
    target.tvGotoLoanMarket = Utils.castView(view, R.id.tv_goto_loan_market, "field 'tvGotoLoanMarket'", TextView.class);
    gotoLoanMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGotoLoanMarket(Utils.castParam(v, "doClick", 0, "clickGotoLoanMarket", 0, TextView.class));
      }
    });
    target.rlBookingLoanInCreditStatus = Utils.findRequiredViewAsType(source, R.id.rl_booking_loan_in_credit_status, "field 'rlBookingLoanInCreditStatus'", RelativeLayout.class);
    target.tvTitleBookingLoanInCreditStatus = Utils.findRequiredViewAsType(source, R.id.tv_title_booking_loan_in_credit_status, "field 'tvTitleBookingLoanInCreditStatus'", TextView.class);
    // btnBookingLoanInCreditStatus is bound but gets no listener here.
    target.btnBookingLoanInCreditStatus = Utils.findRequiredViewAsType(source, R.id.btn_booking_loan_in_credit_status, "field 'btnBookingLoanInCreditStatus'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOldStatusCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLabel = null;
    target.tvReviewTitle = null;
    target.tvReviewSubTitle = null;
    target.btnUpload = null;
    target.tvGotoLoanMarket = null;
    target.rlBookingLoanInCreditStatus = null;
    target.tvTitleBookingLoanInCreditStatus = null;
    target.btnBookingLoanInCreditStatus = null;

    // Removing the listeners drops their reference to the card. The stored views are kept only for
    // this step.
    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
    gotoLoanMarketView.setOnClickListener(null);
    gotoLoanMarketView = null;
  }
}
