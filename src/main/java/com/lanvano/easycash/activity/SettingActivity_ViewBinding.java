/*
 * Connects SettingActivity's view fields and click handlers to the views of a layout, and undoes
 * that connection in unbind. The constructor looks up each view by id, casts it into the matching
 * activity field, and for clickable views installs a debounced listener that calls an activity
 * method and then reports the click to AutoTrackHelper. The private View fields keep every view
 * that got a listener, including views the activity has no field for, so unbind can detach each
 * listener later. A binding is meant to be unbound once; a second unbind throws because target is
 * already null.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this binding keeps it and calls unbind
 * when the activity's views are no longer needed.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is what marks the binding as
     * already cleared.
     */
    private SettingActivity target;

    /**
     * These eleven fields hold exactly the views that received click listeners, so unbind can
     * remove each listener; they stay set until unbind nulls them.
     */
    private View flQuickPaymentView;
    private View clUserView;
    private View ivBiometricSwitchView;
    private View clNotificationView;
    private View tvManageBankView;
    private View tvRateUsView;
    private View tvPasswordView;
    private View tvAccountSafeView;
    private View flPrivacyPolicyView;
    private View flTermsOfUseView;
    private View tvLogoutView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set before this runs, or the required-view lookups below find nothing and fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; the description string only names
        // the field in the exception message if the id is missing or the view has the wrong type.
        target.cvRateUs = Utils.findRequiredViewAsType(source, R.id.cv_rate_us, "field 'cvRateUs'", CardView.class);
        target.cvProfile = Utils.findRequiredViewAsType(source, R.id.cv_profile, "field 'cvProfile'", CardView.class);
        target.flAccountSafe = Utils.findRequiredViewAsType(source, R.id.fl_account_safe, "field 'flAccountSafe'", FrameLayout.class);
        // A view that is both a field and a click target is found once and then cast separately,
        // so the activity field and flQuickPaymentView refer to the same View instance.
        View quickPaymentView = Utils.findRequiredView(source, R.id.fl_quick_payment, "field 'flQuickPayment' and method 'goQuickPayment'");
        target.flQuickPayment = Utils.castView(quickPaymentView, R.id.fl_quick_payment, "field 'flQuickPayment'", FrameLayout.class);
        flQuickPaymentView = quickPaymentView;
        // DebouncingOnClickListener ignores a further click that arrives before it re-enables
        // itself, so a fast double tap calls goQuickPayment only once.
        quickPaymentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goQuickPayment();
                // Tracking runs after the activity handler, so if the handler throws, no click
                // event is recorded for that tap.
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.tvNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_notification_status, "field 'tvNotificationStatus'", TextView.class);
        target.tvNotificationTip = Utils.findRequiredViewAsType(source, R.id.tv_notification_tip, "field 'tvNotificationTip'", TextView.class);
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_user, "field 'ivArrow'", ImageView.class);
        View userView = Utils.findRequiredView(source, R.id.cl_user, "field 'clUser' and method 'goUserProfile'");
        target.clUser = Utils.castView(userView, R.id.cl_user, "field 'clUser'", ConstraintLayout.class);
        clUserView = userView;
        userView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goUserProfile();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.clBiometric = Utils.findRequiredViewAsType(source, R.id.cl_biometric, "field 'clBiometric'", ConstraintLayout.class);
        target.tvBiometricNew = Utils.findRequiredViewAsType(source, R.id.tv_biometric_new, "field 'tvBiometricNew'", TextView.class);
        View biometricSwitchView = Utils.findRequiredView(source, R.id.iv_biometric_switch, "field 'ivBiometricSwitch' and method 'clickBiometricSwitch'");
        target.ivBiometricSwitch = Utils.castView(biometricSwitchView, R.id.iv_biometric_switch, "field 'ivBiometricSwitch'", ImageView.class);
        ivBiometricSwitchView = biometricSwitchView;
        biometricSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBiometricSwitch();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });

        // From here on the views have no activity field; only the private field keeps each one, so
        // the listener can be detached in unbind, and the description names only the method.
        clNotificationView = Utils.findRequiredView(source, R.id.cl_notification, "method 'clickOpenNotification'");
        clNotificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpenNotification();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });

        tvManageBankView = Utils.findRequiredView(source, R.id.tv_manage_bank, "method 'clickManageBank'");
        tvManageBankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickManageBank();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });

        tvRateUsView = Utils.findRequiredView(source, R.id.tv_rate_us, "method 'goRateUs'");
        tvRateUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goRateUs();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });

        tvPasswordView = Utils.findRequiredView(source, R.id.tv_password, "method 'goManagePassword'");
        tvPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goManagePassword();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });

        tvAccountSafeView = Utils.findRequiredView(source, R.id.tv_account_safe, "method 'goAccountSafe'");
        tvAccountSafeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goAccountSafe();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });

        flPrivacyPolicyView = Utils.findRequiredView(source, R.id.fl_privacy_policy, "method 'clickPrivacyPolicy'");
        flPrivacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPrivacyPolicy();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });

        flTermsOfUseView = Utils.findRequiredView(source, R.id.fl_terms_of_use, "method 'clickTermsOfUse'");
        flTermsOfUseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTermsOfUse();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });

        tvLogoutView = Utils.findRequiredView(source, R.id.tv_logout, "method 'clickLogout'");
        tvLogoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogout();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    /**
     * Clears every activity field and removes every click listener set up by the constructor;
     * marked CallSuper so any subclass that overrides it still runs this cleanup.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a second unbind; the local copy lets this.target be cleared before the
        // fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer references these views, and any code
        // reading them after unbind gets null.
        target.cvRateUs = null;
        target.cvProfile = null;
        target.flAccountSafe = null;
        target.flQuickPayment = null;
        target.tvNotificationStatus = null;
        target.tvNotificationTip = null;
        target.tvNotification = null;
        target.tvPhoneNumber = null;
        target.tvEmail = null;
        target.ivArrow = null;
        target.clUser = null;
        target.clBiometric = null;
        target.tvBiometricNew = null;
        target.ivBiometricSwitch = null;

        // Each listener captures target, so removing it stops the views from keeping the activity
        // reachable and from calling its methods after unbind.
        flQuickPaymentView.setOnClickListener(null);
        flQuickPaymentView = null;
        clUserView.setOnClickListener(null);
        clUserView = null;
        ivBiometricSwitchView.setOnClickListener(null);
        ivBiometricSwitchView = null;
        clNotificationView.setOnClickListener(null);
        clNotificationView = null;
        tvManageBankView.setOnClickListener(null);
        tvManageBankView = null;
        tvRateUsView.setOnClickListener(null);
        tvRateUsView = null;
        tvPasswordView.setOnClickListener(null);
        tvPasswordView = null;
        tvAccountSafeView.setOnClickListener(null);
        tvAccountSafeView = null;
        flPrivacyPolicyView.setOnClickListener(null);
        flPrivacyPolicyView = null;
        flTermsOfUseView.setOnClickListener(null);
        flTermsOfUseView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
    }
}
