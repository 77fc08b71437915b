/*
 * Looks up the activity's views by id, wires the resend button's click, and clears both again on
 * unbind. Each lookup is required, so a missing id or wrong view type fails during binding with
 * the given field description. The button is also kept in the field named action so unbind can
 * remove its listener.
 */
package com.lanvano.easycash.business.quickrepay;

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
import com.lanvano.easycash.widght.VerificationInputCodeView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECQuickPayingBankOtpAct_ViewBinding implements Unbinder {
    private ECQuickPayingBankOtpAct target;

    private View action;

    @UiThread
    public ECQuickPayingBankOtpAct_ViewBinding(ECQuickPayingBankOtpAct target) {
        // Binds against the activity's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECQuickPayingBankOtpAct_ViewBinding(final ECQuickPayingBankOtpAct target, View source) {
        this.target = target;

        View view;
        target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", ImageView.class);
        target.icvVerificationInputCode = Utils.findRequiredViewAsType(source, R.id.icv_verification_code, "field 'icvVerificationInputCode'", VerificationInputCodeView.class);
        view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'onGetVerificationCodeClick'");
        target.btnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        action = view;
        // Each click calls the activity's resend handler first, then passes the view to the
        // tracking helper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetVerificationCodeClick();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ECQuickPayingBankOtpAct action = target;
        // A second unbind throws, because the first one cleared target.
        if (action == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        action.ivBankcardLogo = null;
        action.icvVerificationInputCode = null;
        action.btnGetVerificationCode = null;
        action.tvTip = null;
        action.tvValidity = null;
        this.action.setOnClickListener(null);
        this.action = null;
    }
}
