/*
 * Screen where a user changes their password by entering the old one and the new one twice. Typing
 * in any field reruns the FieldRuleUtils checks that enable the submit button. A click is
 * debounced, validated field by field with toasts and keyboard focus, then sent to the
 * modifyPassword API. On success the returned user data and this screen's mobile number go into
 * the session and preferences, a login-end event is posted and the screen closes. Eye checkboxes
 * toggle visibility, and touches, submits, results and time on screen are sent to analytics.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ECChangePasswordActivity
        extends EasyCashCommonActivity
        implements TextWatcher {
    /**
     * Bundle key under which saveParams stores mobileNumber and initParams reads it back.
     */
    private String PARAM_MOBILE_NUMBER = "paramMobileNumber";

    @BindView(R.id.et_old_password)
    EditText etOldPassword;

    @BindView(R.id.cb_old_password_eye)
    CheckBox cbOldPasswordEye;

    @BindView(R.id.et_new_password)
    EditText etNewPassword;

    @BindView(R.id.cb_new_password_eye)
    CheckBox cbNewPasswordEye;

    @BindView(R.id.et_re_enter_new_password)
    EditText etReEnterNewPassword;

    @BindView(R.id.cb_re_enter_password_eye)
    CheckBox cbReEnterPasswordEye;

    @BindView(R.id.btn_set_new_password)
    Button btnSetNewPassword;

    /**
     * Set at each onResume and read in onPause to measure time on screen.
     */
    private long startTime = 0L;
    /**
     * Filled from the session user in initData or from the saved bundle in initParams, and written
     * into the session and preferences after a successful change.
     */
    private String mobileNumber;

    @OnClick(R.id.btn_set_new_password)
    public void modifyPasswordConfirm(View view) {
        // Returns early on a quick repeated tap, so a burst of taps starts at most one request.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.changePwdFinishedClick);
        if (allFieldsAreValid()) {
            logSensorEvent(SensorTrackEvent.EC_ME_MODIFY_PASSWORD_SUBMIT_CLICK);
            sendForgetPasswordRequest();
        }
    }

    /**
     * Checks the old, new and repeated password in that order and stops at the first failure,
     * showing its toast and raising the keyboard on that field. Lengths must be 6 to 32 inclusive,
     * so 5 characters fail and 32 pass.
     */
    private boolean allFieldsAreValid() {
        String oldPassword = etOldPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            BaseUtils.showErrorToastText(this, getString(R.string.please_input_old_password));
            showSoftInput(etOldPassword);
            return false;
        }
        if (oldPassword.length() < 6 || oldPassword.length() > 32) {
            BaseUtils.showErrorToastText(this, getString(R.string.please_input_old_password_limit_six));
            showSoftInput(etOldPassword);
            return false;
        }
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            BaseUtils.showErrorToastText(this, getString(R.string.please_input_new_password));
            showSoftInput(etNewPassword);
            return false;
        }
        if (newPassword.length() < 6 || newPassword.length() > 32) {
            BaseUtils.showErrorToastText(this, getString(R.string.please_set_password_from_6_to_32));
            showSoftInput(etNewPassword);
            return false;
        }
        String reEnterNewPassword = etReEnterNewPassword.getText().toString();
        if (TextUtils.isEmpty(reEnterNewPassword)) {
            // An empty repeat field reuses the new-password prompt text.
            BaseUtils.showErrorToastText(this, getString(R.string.please_input_new_password));
            showSoftInput(etReEnterNewPassword);
            return false;
        }
        if (reEnterNewPassword.length() < 6 || reEnterNewPassword.length() > 32) {
            BaseUtils.showErrorToastText(this, getString(R.string.please_set_password_from_6_to_32));
            showSoftInput(etReEnterNewPassword);
            return false;
        }
        // The match test runs only after both new values have passed the length rule, so a
        // mismatch is the last error that can be shown.
        if (!newPassword.equals(reEnterNewPassword)) {
            BaseUtils.showErrorToastText(this, getString(R.string.easycash_re_enter_passwords_differ_from_the_another));
            showSoftInput(etReEnterNewPassword);
            return false;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        etNewPassword.addTextChangedListener(this);
        etOldPassword.addTextChangedListener(this);
        etReEnterNewPassword.addTextChangedListener(this);

        // Each eye checkbox shows its field as plain text when checked and masks it when
        // unchecked. It then moves the cursor to the end of the text before reporting the change
        // to both analytics helpers.
        cbOldPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etOldPassword.setSelection(etOldPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        cbNewPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etNewPassword.setSelection(etNewPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        cbReEnterPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                etReEnterNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etReEnterNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etReEnterNewPassword.setSelection(etReEnterNewPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // Logs which password field was pressed on touch down; returning false leaves the touch to
        // the field, so focus and the cursor still work.
        etOldPassword.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if(action == MotionEvent.ACTION_DOWN){
                logPasswordClick("old_password");
            }
            return false;
        });

        etNewPassword.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if(action == MotionEvent.ACTION_DOWN){
                logPasswordClick("new_password");
            }
            return false;
        });

        etReEnterNewPassword.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if(action == MotionEvent.ACTION_DOWN){
                logPasswordClick("confirm_new_password");
            }
            return false;
        });

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in the three fields recomputes the button state, so the button is enabled only
        // while all three pass isValidPassword.
        btnSetNewPassword.setEnabled(isEnableSetNewPassword());
    }

    private boolean isEnableSetNewPassword() {
        return FieldRuleUtils.isValidPassword(etOldPassword.getText().toString())
                && FieldRuleUtils.isValidPassword(etNewPassword.getText().toString())
                && FieldRuleUtils.isValidPassword(etReEnterNewPassword.getText().toString());
    }

    /**
     * Sends the old and new passwords to modifyPassword, with results delivered on the main
     * thread; the loading dialog shown here is dismissed in onSuccess.
     */
    private void sendForgetPasswordRequest() {
        showLoadingDialog();
        apiHelper.getApi().modifyPassword(etOldPassword.getText().toString(),
                etNewPassword.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<UserResponse>(this) {
                    @Override
                    protected void onError(Throwable throwable, UserResponse model) {
                        super.onError(throwable, model);
                        logModifyPasswordResult(model.status.detail,false);
                    }

                    @Override
                    public void onSuccess(UserResponse response) {
                        // The success is logged after the response is processed, and that
                        // processing also finishes this screen.
                        dismissLoadingDialog();
                        processForgetPasswordResponse(response);
                        logModifyPasswordResult("",true);
                    }
                });
    }

    /**
     * A null detail is sent as an empty reason, so the event always carries the key.
     */
    private void logModifyPasswordResult(String errorDetail, Boolean isSuccess) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("reason", errorDetail==null ? "" : errorDetail);
        resultMap.put("is_success", isSuccess);
        logSensorEventWithObjectParams( SensorTrackEvent.EC_ME_MODIFY_PASSWORD_RESULT, resultMap);
    }

    private void logPasswordClick(@NonNull String clickType) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", clickType);
        logSensorEventWithParams( SensorTrackEvent.EC_ME_MODIFY_PASSWORD_INPUT_CLICK, paramsMap);
    }

    /**
     * Order matters here. saveUserResponse first copies the name, number and trace id from the
     * response, then the number is overwritten with this screen's mobileNumber before the session
     * is updated again. The same number and the SDK type IDN_YQD are saved to preferences under
     * userMobile and lastSdkType, and EventLoginOrRegisterEnd(true) is posted before the screen
     * finishes.
     */
    private void processForgetPasswordResponse(UserResponse response) {
        BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.modify_success));
        saveUserResponse(response);
        UserGlobal userModel = userSession.getUserInfo();
        userModel.mobileNumber = mobileNumber;
        userSession.updateUserInfo(userModel);
        SharedPreferenceUtils.saveString(this, "userMobile", mobileNumber);
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());

        EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
        finish();
    }

    /**
     * Reads the session user, copies fields from response.body into it and writes it back; the
     * body must be present.
     */
    private void saveUserResponse(UserResponse response) {
        UserGlobal userModel = userSession.getUserInfo();
        userModel.userName = response.body.name;
        userModel.mobileNumber = response.body.mobileNumber;
        userModel.updateTraceId(response.body.traceId);
        userSession.updateUserInfo(userModel);
    }

    /**
     * Of the TextWatcher methods only afterTextChanged does work; these two exist because the
     * interface requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_change_password;
    }

    @Override
    protected void initData() {
        // Takes the mobile number from the session user.
        mobileNumber = userSession.getUserInfo().mobileNumber;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Restores the mobile number that saveParams put in the bundle; a missing key gives null.
        mobileNumber = bundle.getString(PARAM_MOBILE_NUMBER);
    }

    @Override
    protected void initView() {
        // Makes the toolbar transparent and blocks whitespace in every password field before the
        // listeners are attached.
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);
        YqdUtils.setNoWhitespaceFilter(etOldPassword);
        YqdUtils.setNoWhitespaceFilter(etNewPassword);
        YqdUtils.setNoWhitespaceFilter(etReEnterNewPassword);
        initListener();
    }

    public static void startECChangePasswordActivity(Activity activity) {
        // Starts the screen without any extras.
        activity.startActivity(new Intent(activity, ECChangePasswordActivity.class));
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putString(PARAM_MOBILE_NUMBER, mobileNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the timer and logs a show event, so every return to the screen is
        // timed afresh.
        startTime = System.currentTimeMillis();
        logSensorEvent(SensorTrackEvent.EC_ME_MODIFY_PASSWORD_SHOW);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String, Object> resultMap = new HashMap<>();
        // Duration on screen in seconds, rounded to three decimals
        resultMap.put("duration", Math.round((System.currentTimeMillis() - startTime) / 1000.0 * 1000.0) / 1000.0);
        // Each pause logs a leave event; for example, 12345 ms on screen becomes 12345 / 1000.0 *
        // 1000.0 = 12345, which is rounded and divided by 1000 to give 12.345.
        logSensorEventWithObjectParams(SensorTrackEvent.EC_ME_MODIFY_PASSWORD_LEAVE, resultMap);
    }

}
