/*
 * Binds the four views of ECLoginByOTPBaseActivity from a root view and wires the
 * choose-verification row to onClickVerification; unbind clears every field and removes that click
 * listener.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLoginByOTPBaseActivity_ViewBinding implements Unbinder {
    private ECLoginByOTPBaseActivity activity;
    private View chooseVerificationView;

    @UiThread
    public ECLoginByOTPBaseActivity_ViewBinding(ECLoginByOTPBaseActivity activity) {
        // With no root view given, the window's decor view is used as the source for the lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ECLoginByOTPBaseActivity_ViewBinding(final ECLoginByOTPBaseActivity activity, View source) {
        this.activity = activity;
        // The required lookups throw, naming the field in their message, when the view is missing
        // or has another type.
        activity.tvPhoneNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_title, "field 'tvPhoneNumberTitle'", TextView.class);
        activity.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_choose_verification, "field 'llChooseVerification' and method 'onClickVerification'");
        activity.llChooseVerification = Utils.castView(view, R.id.ll_choose_verification, "field 'llChooseVerification'", LinearLayout.class);
        // The row is kept so unbind can detach its listener later.
        chooseVerificationView = view;
        // Repeated clicks in quick succession are dropped before onClickVerification runs, and
        // each click that passes is then tracked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClickVerification();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        activity.tvLoginWithPassword = Utils.findRequiredViewAsType(source, R.id.tv_login_with_password, "field 'tvLoginWithPassword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ECLoginByOTPBaseActivity activity = this.activity;
        // A second unbind throws, because the first one already set activity to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.tvPhoneNumberTitle = null;
        activity.btnGetVerificationCode = null;
        activity.llChooseVerification = null;
        activity.tvLoginWithPassword = null;
        chooseVerificationView.setOnClickListener(null);
        chooseVerificationView = null;
    }
}
