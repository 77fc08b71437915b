package com.almerix.lender.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * Wires the views and click handlers of SettingActivity. unbind may run only once and drops every
 * reference it set here.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewLogout;

  private View viewAboutUs;

  private View viewPersonalInformation;

  private View viewAppVersion;

  private View viewPrivacyPolicy;

  private View viewTermsOfUse;

  private View viewNotification;

  private View viewDeleteAccount;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvAppVersionCodeNew = Utils.findRequiredViewAsType(source, R.id.tv_app_version_code_new, "field 'tvAppVersionCodeNew'", TextView.class);
    target.tvAppVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_app_version_code, "field 'tvAppVersionCode'", TextView.class);
    target.tvNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_notification_status, "field 'tvNotificationStatus'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    target.tvNotificationTip = Utils.findRequiredViewAsType(source, R.id.tv_notification_tip, "field 'tvNotificationTip'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.v_line_delete_account, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "field 'tvDeleteAccount' and method 'clickDeleteAccount'");
    target.tvDeleteAccount = Utils.castView(view, R.id.tv_delete_account, "field 'tvDeleteAccount'", TextView.class);
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickDeleteAccount();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logout();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'goAboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goAboutUs();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_information, "method 'goPersonalInformation'");
    viewPersonalInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goPersonalInformation(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_app_version, "method 'updateApp'");
    viewAppVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateApp(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'clickPrivacyPolicy'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPrivacyPolicy();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "method 'clickTermsOfUse'");
    viewTermsOfUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTermsOfUse();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_notification, "method 'clickOpenNotification'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickOpenNotification();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppVersionCodeNew = null;
    target.tvAppVersionCode = null;
    target.tvNotificationStatus = null;
    target.tvNotification = null;
    target.tvNotificationTip = null;
    target.line = null;
    target.tvDeleteAccount = null;

    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewPersonalInformation.setOnClickListener(null);
    viewPersonalInformation = null;
    viewAppVersion.setOnClickListener(null);
    viewAppVersion = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewTermsOfUse.setOnClickListener(null);
    viewTermsOfUse = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
  }
}
