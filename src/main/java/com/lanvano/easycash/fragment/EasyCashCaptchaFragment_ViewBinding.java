/*
 * Wires the views of the captcha fragment's layout into the fragment's fields and attaches click
 * handlers that forward to fragment methods, then undoes all of it on unbind. The constructor
 * looks up each view by id in the given root and fails with the descriptive text if a required
 * view is missing or has the wrong type. It keeps a private reference to every clickable view so
 * unbind can detach its listener. unbind must be called at most once, and afterwards the
 * fragment's view fields are null.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashCaptchaFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is what marks the bindings
     * as already cleared.
     */
    private EasyCashCaptchaFragment fragment;
    private View btnGetVerificationCodeView;
    private View llVerificationView;
    private View tvMobileDisabledView;
    /**
     * The close icon has no matching field on the fragment, so this reference is the only way
     * unbind can reach it to remove its listener.
     */
    private View ivCloseView;

    @UiThread
    public EasyCashCaptchaFragment_ViewBinding(EasyCashCaptchaFragment fragment, View source) {
        this.fragment = fragment;
        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        fragment.tvLoanInfo = Utils.findRequiredViewAsType(source, R.id.tv_loan_info, "field 'tvLoanInfo'", TextView.class);
        fragment.tvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvMobileTip'", TextView.class);
        fragment.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", VerificationCodeEditText.class);
        // The view is fetched once and reused both for the typed field and for the listener, and
        // the description names both uses so a missing id reports both.
        View view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'resendVerificationCode'");
        fragment.btnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        btnGetVerificationCodeView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending; the fragment handler then runs before the tracking call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.resendVerificationCode();
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_verification, "field 'llVerification' and method 'onClickVerification'");
        fragment.llVerification = Utils.castView(view, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
        llVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.onClickVerification();
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
        fragment.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_try_verification, "field 'tvVerification'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mobile_disabled, "field 'tvMobileDisabled' and method 'onClickMobileDisabled'");
        fragment.tvMobileDisabled = Utils.castView(view, R.id.tv_mobile_disabled, "field 'tvMobileDisabled'", TextView.class);
        tvMobileDisabledView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.onClickMobileDisabled();
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Only a method is bound to this id, so the view is looked up untyped and never cast.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.close();
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @CallSuper
    public void unbind() {
        EasyCashCaptchaFragment fragment = this.fragment;
        // A second call finds the reference already null and throws rather than silently doing
        // nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.tvTitle = null;
            fragment.tvLoanInfo = null;
            fragment.tvMobileTip = null;
            fragment.etVerificationCode = null;
            fragment.btnGetVerificationCode = null;
            fragment.llVerification = null;
            fragment.tvVerification = null;
            fragment.tvMobileDisabled = null;
            // Removing the listeners stops these views from keeping the anonymous listeners, and
            // through them the captured fragment, reachable after unbind.
            btnGetVerificationCodeView.setOnClickListener(null);
            btnGetVerificationCodeView = null;
            llVerificationView.setOnClickListener(null);
            llVerificationView = null;
            tvMobileDisabledView.setOnClickListener(null);
            tvMobileDisabledView = null;
            ivCloseView.setOnClickListener(null);
            ivCloseView = null;
        }
    }
}
