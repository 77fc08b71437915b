/*
 * Connects a HomeOldStatusCard to its layout. Views found by id in source go into the card's
 * fields. Debounced taps on the upload button call handleUploadClick, and taps on the loan market
 * text call jumpToLoanMarket. unbind nulls the card's fields, then removes both listeners through
 * the views kept here, and throws if called a second time.
 */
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

public class HomeOldStatusCard_ViewBinding implements Unbinder {
  private HomeOldStatusCard target;

  /**
   * Kept separately from target.uploadButton so its listener can be removed after that field is
   * nulled.
   */
  private View uploadButtonView;

  private View gotoLoanMarketView;

  /**
   * Main thread only. Each lookup throws with the field name if its id is missing or the view has
   * another class.
   */
  @UiThread
  public HomeOldStatusCard_ViewBinding(HomeOldStatusCard target, View source) {
    this.target = target;

    target.labelImage = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'labelImage'", ImageView.class);
    target.reviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'reviewTitle'", TextView.class);
    target.privyIdSignSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_privy_id_sign_subtitle, "field 'privyIdSignSubtitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_upload, "field 'uploadButton' and method 'handleUploadClick'");
    target.uploadButton = Utils.castView(view, R.id.btn_upload, "field 'uploadButton'", Button.class);
    uploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam requires the tapped view to be a Button, the type handleUploadClick declares.
        target.handleUploadClick(Utils.castParam(v, "doClick", 0, "handleUploadClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_loan_market, "field 'goToLoanMarketText' and method 'jumpToLoanMarket'");
    target.goToLoanMarketText = Utils.castView(view, R.id.tv_goto_loan_market, "field 'goToLoanMarketText'", TextView.class);
    gotoLoanMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam here requires a TextView, which matches jumpToLoanMarket's parameter.
        target.jumpToLoanMarket(Utils.castParam(v, "doClick", 0, "jumpToLoanMarket", 0, TextView.class));
      }
    });
    target.bookingLoanInCreditLayout = Utils.findRequiredViewAsType(source, R.id.rl_booking_loan_in_credit_status, "field 'bookingLoanInCreditLayout'", RelativeLayout.class);
    target.bookingLoanInCreditTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_booking_loan_in_credit_status, "field 'bookingLoanInCreditTitle'", TextView.class);
    // bookingLoanInCreditButton is only stored and gets no click listener from this binding.
    target.bookingLoanInCreditButton = Utils.findRequiredViewAsType(source, R.id.btn_booking_loan_in_credit_status, "field 'bookingLoanInCreditButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOldStatusCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelImage = null;
    target.reviewTitle = null;
    target.privyIdSignSubtitle = null;
    target.uploadButton = null;
    target.goToLoanMarketText = null;
    target.bookingLoanInCreditLayout = null;
    target.bookingLoanInCreditTitle = null;
    target.bookingLoanInCreditButton = null;

    // Runs after the fields are cleared and uses the kept views, since the card's fields no longer
    // hold them.
    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
    gotoLoanMarketView.setOnClickListener(null);
    gotoLoanMarketView = null;
  }
}
