/*
 * Binds the views of an ECRegisterBaseActivity by id from a source view (the window's decor view
 * by default) into the activity's fields, and wires the verification-choice row to call
 * onClickVerification. Clicks are debounced and each handled click is also sent to
 * AutoTrackHelper. unbind must be called at most once: it nulls every bound field and detaches the
 * click listener.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECRegisterBaseActivity_ViewBinding implements Unbinder {
  private ECRegisterBaseActivity activityTarget;

  /**
   * Kept so unbind can remove the click listener it set on the verification-choice row.
   */
  private View chooseVerificationView;

  @UiThread
  public ECRegisterBaseActivity_ViewBinding(ECRegisterBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECRegisterBaseActivity_ViewBinding(ECRegisterBaseActivity target, View source) {
    this.activityTarget = target;

    target.tvPhoneNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_title, "field 'tvPhoneNumberTitle'", TextView.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the missing-view
    // message names both.
    view = Utils.findRequiredView(source, R.id.ll_choose_verification, "field 'llChooseVerification' and method 'onClickVerification'");
    target.llChooseVerification = Utils.castView(view, R.id.ll_choose_verification, "field 'llChooseVerification'", LinearLayout.class);
    chooseVerificationView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks; for each accepted click the activity
    // handler runs first, then the click is recorded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVerification();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
    target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
    target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ECRegisterBaseActivity target = this.activityTarget;
    // A second unbind fails fast here, because activityTarget is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget = null;

    target.tvPhoneNumberTitle = null;
    target.btnGetVerificationCode = null;
    target.llChooseVerification = null;
    target.rlAwardContent = null;
    target.tvAwardContent = null;
    target.sivAwardContent = null;

    // The listener is cleared before the reference is dropped, so the view no longer holds the
    // anonymous listener, which captures the activity.
    chooseVerificationView.setOnClickListener(null);
    chooseVerificationView = null;
  }
}
