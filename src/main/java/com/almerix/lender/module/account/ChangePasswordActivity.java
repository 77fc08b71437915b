/*
 * Lets a signed-in user change the login password using three fields: old, new and new again. A
 * shared TextWatcher enables the submit button only while all three pass
 * FieldRuleUtils.isValidPassword. The click handler checks the same rules again field by field,
 * then checks that the two new entries match. Only then is the old/new pair sent to
 * modifyPassword, and the screen closes on success. Each field has an eye checkbox that switches
 * it between masked and plain text.
 */
package com.almerix.lender.module.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.account.model.ForgetPasswordResponse;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 修改登录密码
 */

public class ChangePasswordActivity extends LenderCommonActivity implements TextWatcher {


    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_re_enter_new_password)
    EditText etReEnterNewPassword;
    @BindView(R.id.cb_new_password_eye)
    CheckBox cbNewPasswordEye;
    @BindView(R.id.cb_re_enter_password_eye)
    CheckBox cbReEnterPasswordEye;
    @BindView(R.id.cb_old_password_eye)
    CheckBox cbOldPasswordEye;
    @BindView(R.id.btn_set_new_password)
    Button btnSetNewPassword;
    /**
     * Saved to and restored from the bundle under PARAMETER_MOBILE, and also loaded from the
     * session's user phone in initData.
     */
    private String mobile;
    private final String PARAMETER_MOBILE = "parameterMobile";

    public static void startChangePasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reads back the value that saveParams writes. Both use the PARAMETER_MOBILE key, so renaming
     * it on one side only would lose the value.
     */
    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        mobile = bundle.getString(PARAMETER_MOBILE);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putString(PARAMETER_MOBILE, mobile);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_change_password;
    }


    @Override
    protected void initData() {
        mobile = userSession.getUserInfo().userPhone;
    }

    @Override
    protected void initView() {
        initListener();
    }

    /**
     * The activity itself watches all three fields, so an edit in any one of them re-checks every
     * field.
     */
    private void initListener() {
        etNewPassword.addTextChangedListener(this);
        etOldPassword.addTextChangedListener(this);
        etReEnterNewPassword.addTextChangedListener(this);
        // Checked shows the old password as plain text and unchecked masks it again. The two eye
        // boxes below do the same for their own fields.
        cbOldPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the display mode changes.
            etOldPassword.setSelection(etOldPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        cbNewPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {

                etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etNewPassword.setSelection(etNewPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        cbReEnterPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etReEnterNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etReEnterNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etReEnterNewPassword.setSelection(etReEnterNewPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }


    /**
     * Guards run in screen order: old, new, re-enter, then the match check. The first failure
     * shows a toast, brings up the keyboard on that field and stops.
     */
    @OnClick(R.id.btn_set_new_password)
    public void clickSetNewPassword() {
        if (BaseUtils.isRapidClick500()) return;
        // Values are trimmed before checking, so "  abc  " is judged as "abc". The same trimming
        // happens in isEnableSetNewPassword and in the request.
        if (!FieldRuleUtils.isValidPassword(etOldPassword.getText().toString().trim())) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_password_incorrect));
            showSoftInput(etOldPassword);
            return;
        }
        String newPassword = etNewPassword.getText().toString().trim();
        if (!FieldRuleUtils.isValidPassword(newPassword)) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_password_incorrect));
            showSoftInput(etNewPassword);
            return;
        }
        String reEnterNewPassword = etReEnterNewPassword.getText().toString().trim();
        if (!FieldRuleUtils.isValidPassword(reEnterNewPassword)) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_password_incorrect));
            showSoftInput(etReEnterNewPassword);
            return;
        }
        // Compares the trimmed strings, so entries that differ only by spaces at either end count
        // as a match.
        if (!newPassword.equals(reEnterNewPassword)) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_re_enter_passwords_differ_from_the_another));
            showSoftInput(etReEnterNewPassword);
            return;
        }
        // The validity checks run again here even though they also gate the button. The match
        // check happens only here.
        sendUserForgetPasswordRequest();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Called after every edit in any of the three fields; it is the only watcher callback that
     * does any work.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateButtonEnabledState();
    }

    private void updateButtonEnabledState() {
        btnSetNewPassword.setEnabled(isEnableSetNewPassword());
    }

    /**
     * Does not compare the two new entries, so a mismatch is caught only on click.
     */
    private boolean isEnableSetNewPassword() {
        return FieldRuleUtils.isValidPassword(etOldPassword.getText().toString().trim())
                && FieldRuleUtils.isValidPassword(etNewPassword.getText().toString().trim())
                && FieldRuleUtils.isValidPassword(etReEnterNewPassword.getText().toString().trim());
    }


    /**
     * The loading dialog opens before the request. observeOn(mainThread) delivers the response on
     * the UI thread, where onSuccess closes the dialog and the screen.
     */
    private void sendUserForgetPasswordRequest() {
        showLoadingDialog();
        // Sends the trimmed field text, the same strings checked above, so spaces typed at
        // either end are left out.
        apiHelper.getApi().modifyPassword(etOldPassword.getText().toString().trim(), etNewPassword.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new IdnObserver<ForgetPasswordResponse>(this) {
            @Override
            public void onSuccess(ForgetPasswordResponse response) {
                ChangePasswordActivity.this.dismissLoadingDialog();
                // The toast uses the application context, so it is not tied to the activity that
                // finish() closes right after.
                BaseUtils.showNormalToast(ChangePasswordActivity.this.getApplicationContext(),
                        ChangePasswordActivity.this.getString(R.string.lender_change_password_successfully));
                ChangePasswordActivity.this.finish();
            }
        });
    }

}
