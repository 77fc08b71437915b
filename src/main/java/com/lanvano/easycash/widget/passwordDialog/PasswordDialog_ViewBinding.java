/*
 * Connects PasswordDialog's five view fields to views from its layout. Clicks on four views are
 * forwarded to close, changePasswordVisibility, confirm and tryOther, each followed by an
 * analytics click tracking call. Views that get listeners are also kept privately so unbind can
 * detach them. unbind clears the dialog's fields and throws if it is called a second time.
 */
package com.lanvano.easycash.widget.passwordDialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class PasswordDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PasswordDialog target;

    private View ivCloseView;
    private View cbPasswordEyeView;
    private View btnConfirmView;
    /**
     * tv_try_other has no field on the dialog; this reference is kept only for unbinding.
     */
    private View tryOtherView;

    @UiThread
    public PasswordDialog_ViewBinding(PasswordDialog target) {
        // Searches the dialog window's whole view tree through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordDialog_ViewBinding(final PasswordDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        // Bound without a listener; PasswordDialog attaches its own TextWatcher after binding.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cb_password_eye, "field 'cbPasswordEye' and method 'changePasswordVisibility'");
        target.cbPasswordEye = Utils.castView(view, R.id.cb_password_eye, "field 'cbPasswordEye'", CheckBox.class);
        cbPasswordEyeView = view;
        // A click listener is used rather than a checked-change listener. A CheckBox toggles
        // before its click listeners run, so changePasswordVisibility reads the new isChecked
        // value.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePasswordVisibility();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        // Debounced here, and confirm also applies its own rapid-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_try_other, "method 'tryOther'");
        tryOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tryOther();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls the target before clearing, so a second call throws instead of acting on released
        // views.
        PasswordDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;
        target.etPassword = null;
        target.cbPasswordEye = null;
        target.btnConfirm = null;
        target.tvBottomTip = null;

        // Detaching the listeners drops the anonymous classes' references to the dialog.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        cbPasswordEyeView.setOnClickListener(null);
        cbPasswordEyeView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        tryOtherView.setOnClickListener(null);
        tryOtherView = null;
    }
}
