/*
 * Connects the password-login views to the fields of ECLoginByPasswordBaseActivity. Clicks on the
 * login button, the password-eye checkbox and the OTP link go to userLogin,
 * changePasswordVisibility and doLoginWithOtp, each followed by a click-tracking call. The
 * single-argument constructor searches the activity's decor view. unbind clears fields and
 * listeners once.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLoginByPasswordBaseActivity_ViewBinding implements Unbinder {
    private ECLoginByPasswordBaseActivity target;

    /**
     * Hold the clickable views so that unbind can remove their listeners.
     */
    private View view2131362011;
    private View view2131362072;
    private View view2131363931;

    @UiThread
    public ECLoginByPasswordBaseActivity_ViewBinding(ECLoginByPasswordBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECLoginByPasswordBaseActivity_ViewBinding(final ECLoginByPasswordBaseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, when the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'userLogin'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view2131362011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler runs first and the click is tracked after it.
                target.userLogin();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cb_password_eye, "field 'cbPasswordEye' and method 'changePasswordVisibility'");
        target.cbPasswordEye = Utils.castView(view, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
        view2131362072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePasswordVisibility();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.tvPhoneNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_title, "field 'tvPhoneNumberTitle'", TextView.class);
        // The OTP link has no field in the activity, so only this binding keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.tv_login_with_otp, "method 'doLoginWithOtp'");
        view2131363931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doLoginWithOtp();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ECLoginByPasswordBaseActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLogin = null;
        target.etPassword = null;
        target.cbPasswordEye = null;
        target.tvPhoneNumberTitle = null;

        // The listeners capture target, so removing them drops the views' last path back to the
        // activity.
        view2131362011.setOnClickListener(null);
        view2131362011 = null;
        view2131362072.setOnClickListener(null);
        view2131362072 = null;
        view2131363931.setOnClickListener(null);
        view2131363931 = null;
    }
}
