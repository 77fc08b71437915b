/*
 * Connects MyProfileFragment's view fields and click handlers to views found under a given root
 * view, and undoes that connection on unbind. The constructor looks up each view by id as
 * required, casts the ones held in fields, and installs debouncing listeners that call the
 * fragment's handler and then report the click to the tracking helper. Each clickable view is kept
 * in its own field so unbind can detach its listener. unbind may run only once, and afterwards the
 * fragment's view fields are null.
 */
package com.almerix.lender.module.maintab;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null and uses that null to reject a second call.
   */
  private MyProfileFragment target;

  /**
   * Clickable views kept only so unbind can detach their listeners; only tvOpenBorrower and
   * btnGoRecombine also fill fragment fields.
   */
  private View viewOpenBorrower;

  private View viewGoRecombine;

  private View viewPersonInfo;

  private View viewWithholdingTaxSlip;

  private View viewHelpCenter;

  private View viewSatisfactionSurvey;

  private View viewCoupon;

  private View viewInvite;

  private View viewSetting;

  /**
   * Must run on the UI thread with source containing every listed id; a missing or wrongly typed
   * view makes the lookup throw, and the quoted text names the field or method involved.
   */
  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so each one is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.clVip = Utils.findRequiredViewAsType(source, R.id.cl_vip, "field 'clVip'", ConstraintLayout.class);
    target.sivVip = Utils.findRequiredViewAsType(source, R.id.siv_vip, "field 'sivVip'", ShapeableImageView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'tvVipType'", TextView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvInviteTip = Utils.findRequiredViewAsType(source, R.id.tv_invite_tip, "field 'tvInviteTip'", TextView.class);
    target.flWithholdingTaxSlip = Utils.findRequiredViewAsType(source, R.id.fl_withholding_tax_slip, "field 'flWithholdingTaxSlip'", FrameLayout.class);
    target.flSatisfactionSurvey = Utils.findRequiredViewAsType(source, R.id.fl_satisfaction_survey, "field 'flSatisfactionSurvey'", FrameLayout.class);
    // tv_open_borrower is both a field and a click target, so it is looked up once as a View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_open_borrower, "field 'tvOpenBorrower' and method 'clickOpenBorrow'");
    target.tvOpenBorrower = Utils.castView(view, R.id.tv_open_borrower, "field 'tvOpenBorrower'", TextView.class);
    viewOpenBorrower = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // debounced; the fragment's handler also applies its own rapid-click guard, and tracking runs
    // after the handler returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOpenBorrow();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_recombine, "field 'btnGoRecombine' and method 'clickGoRecombine'");
    target.btnGoRecombine = Utils.castView(view, R.id.btn_go_recombine, "field 'btnGoRecombine'", Button.class);
    viewGoRecombine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGoRecombine();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    // cl_person_info and the views after it are click targets only and set no fragment field.
    view = Utils.findRequiredView(source, R.id.cl_person_info, "method 'goUserInfo'");
    viewPersonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goUserInfo();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withholding_tax_slip, "method 'goWithholdingTaxSlip'");
    viewWithholdingTaxSlip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWithholdingTaxSlip();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_center, "method 'goHelpCenter'");
    viewHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHelpCenter();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_satisfaction_survey, "method 'goSatisfactionSurvey'");
    viewSatisfactionSurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSatisfactionSurvey();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'goCouponActivity'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCouponActivity();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'goInvitationCode'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInvitationCode();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'goSetting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSetting();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * Clears target before anything else, so a repeated call fails at the check even if a later step
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it no longer holds the released view tree.
    target.tvLabel = null;
    target.tvMobileNumber = null;
    target.clVip = null;
    target.sivVip = null;
    target.tvVipType = null;
    target.tvVipContent = null;
    target.tvCouponNum = null;
    target.tvInviteTip = null;
    target.flWithholdingTaxSlip = null;
    target.flSatisfactionSurvey = null;
    target.tvOpenBorrower = null;
    target.ivRedDot = null;
    target.btnGoRecombine = null;

    // Each stored view must have been set by the constructor, because its listener is removed
    // before the field is cleared.
    viewOpenBorrower.setOnClickListener(null);
    viewOpenBorrower = null;
    viewGoRecombine.setOnClickListener(null);
    viewGoRecombine = null;
    viewPersonInfo.setOnClickListener(null);
    viewPersonInfo = null;
    viewWithholdingTaxSlip.setOnClickListener(null);
    viewWithholdingTaxSlip = null;
    viewHelpCenter.setOnClickListener(null);
    viewHelpCenter = null;
    viewSatisfactionSurvey.setOnClickListener(null);
    viewSatisfactionSurvey = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
