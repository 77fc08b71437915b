/*
 * Connects the five view fields of SetupBiometricLoginActivity to views by id and wires the button
 * so each debounced click calls clickSetupBiometricBtn with the clicked view and then reports it
 * to AutoTrackHelper. unbind reverses this once: it nulls the fields, removes the listener and
 * marks the binding cleared.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SetupBiometricLoginActivity_ViewBinding implements Unbinder {

    private SetupBiometricLoginActivity target;

    @UiThread
    public SetupBiometricLoginActivity_ViewBinding(SetupBiometricLoginActivity activity) {
        // Looks up views from the window's decor view, so the activity's layout must be set before
        // this constructor runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SetupBiometricLoginActivity_ViewBinding(final SetupBiometricLoginActivity target, View source) {
        this.target = target;

        target.ivSetupBiometric = Utils.findRequiredViewAsType(source, R.id.iv_setup_biometric, "field 'ivSetupBiometric'", ImageView.class);
        target.ivSetupBiometricResult = Utils.findRequiredViewAsType(source, R.id.iv_setup_biometric_result, "field 'ivSetupBiometricResult'", ImageView.class);
        target.tvSetupBiometricTitle = Utils.findRequiredViewAsType(source, R.id.tv_setup_biometric_title, "field 'tvSetupBiometricTitle'", TextView.class);
        target.tvSetupBiometricSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_setup_biometric_subtitle, "field 'tvSetupBiometricSubtitle'", TextView.class);
        // The button is found once and kept both in the activity field and in
        // btnSetupBiometricView, the latter so unbind can detach its listener.
        View btnSetupBiometric = Utils.findRequiredView(source, R.id.btn_setup_biometric, "field 'btnSetupBiometric' and method 'clickSetupBiometricBtn'");
        target.btnSetupBiometric = Utils.castView(btnSetupBiometric, R.id.btn_setup_biometric, "field 'btnSetupBiometric'", Button.class);
        btnSetupBiometricView = btnSetupBiometric;
        btnSetupBiometric.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSetupBiometricBtn(p0);
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetupBiometricLoginActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSetupBiometric = null;
        target.ivSetupBiometricResult = null;
        target.tvSetupBiometricTitle = null;
        target.tvSetupBiometricSubtitle = null;
        target.btnSetupBiometric = null;

        // Removing the listener drops its captured reference to the activity, so later clicks no
        // longer reach clickSetupBiometricBtn.
        btnSetupBiometricView.setOnClickListener(null);
        btnSetupBiometricView = null;
    }

    /**
     * Declared after the methods that use it, which Java allows for instance fields; it holds the
     * button that carries the click listener.
     */
    private View btnSetupBiometricView;
}
