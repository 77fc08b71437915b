/*
 * Screen where the user turns on biometric login. initView picks a starting state from whether
 * biometrics are available on the device: a setup prompt with an enable button, or a not-supported
 * message with no button. Tapping the button opens the biometric dialog with the user's mobile
 * number; the data it returns is sent to the server through enableBiometricCredential. A
 * successful response shows the success state and marks biometric login enabled in the cached user
 * info, while dialog or request errors show a failure state that offers a retry only if biometrics
 * are still available. Every state change logs a page-show event whose status names the state.
 */
package com.lanvano.easycash.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.me.BiometricCredentialInfo;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcBiometricManager;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class SetupBiometricLoginActivity extends EasyCashCommonActivity {
    /**
     * These fields are filled by SetupBiometricLoginActivity_ViewBinding and are null before
     * binding and after unbind.
     */
    @BindView(R.id.iv_setup_biometric)
    ImageView ivSetupBiometric;
    @BindView(R.id.iv_setup_biometric_result)
    ImageView ivSetupBiometricResult;
    @BindView(R.id.tv_setup_biometric_title)
    TextView tvSetupBiometricTitle;
    @BindView(R.id.tv_setup_biometric_subtitle)
    TextView tvSetupBiometricSubtitle;
    @BindView(R.id.btn_setup_biometric)
    Button btnSetupBiometric;

    /**
     * Starts the screen without extras; everything it shows comes from device checks and
     * userSession.
     */
    public static void startSetupBiometricLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetupBiometricLoginActivity.class));
    }

    @OnClick(R.id.btn_setup_biometric)
    protected void clickSetupBiometricBtn(View view) {
        // Drops the tap when BaseUtils reports it as a rapid repeat, on top of the debouncing
        // already done by the bound click listener.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Assumes userSession holds a user; getUserInfo() returning null would throw here before
        // any dialog appears.
        EcBiometricManager.showBiometricDialogForEncryption(this, userSession.getUserInfo().mobileNumber, new EcBiometricManager.BiometricListener() {

            @Override
            public void onSuccess(String data) {
                // The string produced by the dialog is forwarded unchanged as the request payload.
                sendEnableOrUpdateBiometricCredentialRequest(data);
            }

            @Override
            public void onError(int errorCode) {
                // codes 4, 2 and 10 are ignored and leave the page as it is
                if (errorCode != 4
                        && errorCode != 2
                        && errorCode != 10) {
                    // Availability is checked again at the moment of the error: if biometrics are
                    // still usable the page offers a retry, otherwise it switches to the
                    // not-supported message.
                    refreshErrorSetupBiometricView(EcBiometricManager.isBiometricAvailable(SetupBiometricLoginActivity.this));
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_setup_biometric_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // Decides the first state shown; an unavailable device goes straight to the not-supported
        // state and never shows the enable button.
        if (EcBiometricManager.isBiometricAvailable(SetupBiometricLoginActivity.this)) {
            refreshCanSetupBiometricView();
        } else {
            refreshErrorSetupBiometricView(false);
        }
    }

    /**
     * Hides the button as well, so the success state is final for this page; the enabled flag is
     * set only on the in-memory user info in userSession.
     */
    private void refreshBiometricSuccessView() {
        ivSetupBiometric.setVisibility(View.GONE);
        ivSetupBiometricResult.setVisibility(View.VISIBLE);
        tvSetupBiometricSubtitle.setVisibility(View.GONE);
        btnSetupBiometric.setVisibility(View.GONE);
        ivSetupBiometricResult.setImageResource(R.drawable.easycash_ic_success);
        tvSetupBiometricTitle.setText(getString(R.string.easycash_biometric_success_tip));
        // Creates the credential info when the user had none, so the enabled flag below can be set
        // without a null dereference.
        if (userSession.getUserInfo().biometricCredentialInfo == null) {
            userSession.getUserInfo().biometricCredentialInfo = new BiometricCredentialInfo();
        }
        userSession.getUserInfo().biometricCredentialInfo.enabled = true;
        logBiometricEnablingPageShowEvent("ENABLED_SUCCESS");
    }

    private void refreshCanSetupBiometricView() {
        ivSetupBiometric.setVisibility(View.VISIBLE);
        ivSetupBiometricResult.setVisibility(View.GONE);
        tvSetupBiometricSubtitle.setVisibility(View.GONE);
        btnSetupBiometric.setVisibility(View.VISIBLE);
        tvSetupBiometricTitle.setText(getString(R.string.easycash_setup_biometric_login_tip));
        btnSetupBiometric.setText(getString(R.string.easycash_enable));
        logBiometricEnablingPageShowEvent("NOT_ENABLED");
    }

    /**
     * isCanUse chooses between a recoverable failure (retry button, failure texts) and the
     * not-supported case (no button), and each branch logs its own status.
     */
    private void refreshErrorSetupBiometricView(boolean isCanUse) {
        ivSetupBiometric.setVisibility(View.GONE);
        ivSetupBiometricResult.setVisibility(View.VISIBLE);
        tvSetupBiometricSubtitle.setVisibility(View.VISIBLE);
        ivSetupBiometricResult.setImageResource(R.drawable.easycash_ic_failed_tip);
        if (isCanUse) {
            btnSetupBiometric.setVisibility(View.VISIBLE);
            btnSetupBiometric.setText(getString(R.string.easycash_try_again));
            tvSetupBiometricTitle.setText(getString(R.string.easycash_biometric_failed_des));
            tvSetupBiometricSubtitle.setText(getString(R.string.easycash_biometric_failed_des));
            logBiometricEnablingPageShowEvent("ENABLED_FAILED");
        } else {
            btnSetupBiometric.setVisibility(View.GONE);
            tvSetupBiometricTitle.setText(getString(R.string.easycash_biometric_not_support_tip));
            tvSetupBiometricSubtitle.setText(getString(R.string.easycash_biometric_not_support_des));
            logBiometricEnablingPageShowEvent("ENABLED_ABNORMAL");
        }
    }

    private void sendEnableOrUpdateBiometricCredentialRequest(String data) {
        // The loading dialog is dismissed in onSuccess after the view has switched to the success
        // state.
        showLoadingDialog();
        apiHelper.getApi().enableBiometricCredential(data).subscribe(new IdnObserver<BooleanResponse>(SetupBiometricLoginActivity.this) {
            @Override
            public void onSuccess(BooleanResponse response) {
                refreshBiometricSuccessView();
                SetupBiometricLoginActivity.this.dismissLoadingDialog();
            }

            @Override
            protected void onError(Throwable error, BooleanResponse data) {
                // Lets IdnObserver do its own error handling first, then shows the failure state
                // chosen by the current availability.
                super.onError(error, data);
                refreshErrorSetupBiometricView(EcBiometricManager.isBiometricAvailable(SetupBiometricLoginActivity.this));
            }
        });
    }

    /**
     * Builds a one-key JSON payload; for example, status "NOT_ENABLED" produces
     * {"status":"NOT_ENABLED"}, which is sent as the biometricEnablingPageShow event.
     */
    private void logBiometricEnablingPageShowEvent(String status) {
        String logGenerateCouponEvent = new JsonParamsBuilder().forKey("status").withValue(status).toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.biometricEnablingPageShow, logGenerateCouponEvent);
    }
}
