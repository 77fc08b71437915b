/*
 * Settings screen for the signed-in user, built from cached session data and refreshed from the
 * server. initData requests the "me" profile only when cached fields are missing, while initView
 * renders the cached profile at once and fetches three remote config flags. The config result
 * drives the biometric, quick-payment and account-safety rows, and the loading dialog opened for
 * it closes only when the follow-up can-modify-number request finishes. Every onResume after the
 * first refetches the profile, re-reads the notification permission and restarts the timer that
 * onPause reports. Click handlers log analytics and open other screens. Logout confirms in a
 * dialog and waits 500 ms before clearing the local session.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.ECChangePasswordActivity;
import com.lanvano.easycash.account.ECSetPasswordActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.quickrepay.ECQuickRepayManageActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.me.MeResponse;
import com.lanvano.easycash.models.response.ModifyMobileNumberResponse;
import com.lanvano.easycash.net.EasyCashCookieJar;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcBiometricManager;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastCompat;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;

public class SettingActivity extends EasyCashCommonActivity {
    @BindView(R.id.cv_profile)
    CardView cvProfile;
    @BindView(R.id.iv_arrow_user)
    ImageView ivArrow;
    @BindView(R.id.cl_user)
    ConstraintLayout clUser;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.cv_rate_us)
    CardView cvRateUs;
    @BindView(R.id.cl_biometric)
    ConstraintLayout clBiometric;
    @BindView(R.id.iv_biometric_switch)
    ImageView ivBiometricSwitch;
    @BindView(R.id.tv_biometric_new)
    TextView tvBiometricNew;
    @BindView(R.id.fl_account_safe)
    FrameLayout flAccountSafe;
    @BindView(R.id.fl_quick_payment)
    FrameLayout flQuickPayment;
    @BindView(R.id.tv_notification_status)
    TextView tvNotificationStatus;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.tv_notification_tip)
    TextView tvNotificationTip;

    /**
     * Set only by the can-modify-number response. Together with isDisplayDeleteAccount it decides
     * whether the account-safety row shows, and both flags are passed on to AccountSafeActivity.
     */
    private boolean isCanModifyMobileNumber;
    /**
     * This flag and showEntrance come from remote config. Both stay false when the config fetch
     * fails.
     */
    private boolean isDisplayDeleteAccount;
    private boolean showEntrance;

    /**
     * Holds the per-phone "biometric row touched" preference so that saveClickBiometricView writes
     * it at most once.
     */
    private boolean hasClickedBiometricView;
    /**
     * Lets onResume skip the profile refetch on the first resume, because initData already decided
     * whether one is needed.
     */
    private boolean isFirst = true;
    /**
     * Refreshed on every onResume. While it is true, taps on the notification row are ignored.
     */
    private boolean isOpenedNotification;
    /**
     * Set in onResume and read in onPause to work out how long the page stayed visible.
     */
    private long startTime = 0;

    public static void startSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_activity_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        // The cached session is enough unless the profile, the biometric credential info or the
        // mobile number is missing. Any one of those gaps triggers a fresh "me" request.
        if (
                userSession.getUserInfo().userProfile == null ||
                        userSession.getUserInfo().biometricCredentialInfo == null ||
                        TextUtils.isEmpty(userSession.getUserInfo().mobileNumber)
        ) {
            sendMeInfoRequest();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // initItemVisibility only starts an asynchronous fetch. renderProfileView draws the cached
        // profile right away, so the profile card does not wait for the config.
        initItemVisibility();
        renderProfileView();
    }

    private void initItemVisibility() {
        // This dialog is not closed in either config callback. It is closed by the
        // can-modify-number request that renderOtherItemView starts, so both the success path and
        // the failure path must reach renderOtherItemView.
        showLoadingDialog();
        new GeneralConfigManager(this).fetchGeneralConfigsSingleUse(
                Arrays.asList(
                        "app_config.display_app_store",
                        "app_config.display_user_delete_tab",
                        "app_config.biometric_login_show_entrance"
                ),
                new GeneralConfigManager.Callback() {
                    @Override
                    public void onResult(@NonNull HashMap<String, String> result) {
                        // Boolean.parseBoolean returns true only for "true" (any case) and false
                        // for null. A missing key, or an empty store URL, therefore hides the
                        // rate-us card.
                        cvRateUs.setVisibility(
                                Boolean.parseBoolean(result.get("app_config.display_app_store")) &&
                                        !TextUtils.isEmpty(userSession.getEcConfig().appStoreUrl)
                                        ? View.VISIBLE : View.GONE
                        );
                        isDisplayDeleteAccount = Boolean.parseBoolean(result.get("app_config.display_user_delete_tab"));
                        showEntrance = Boolean.parseBoolean(result.get("app_config.biometric_login_show_entrance"));
                        renderOtherItemView();
                    }

                    @Override
                    public void onFailure() {
                        // On failure every config-driven entry falls back to hidden, but the
                        // remaining rows are still rendered and the pending request still runs.
                        cvRateUs.setVisibility(View.GONE);
                        isDisplayDeleteAccount = false;
                        showEntrance = false;
                        renderOtherItemView();
                    }
                }
        );
    }

    private void renderNotificationView() {
        // Re-read on each resume, so the row shows the current state after the user returns from
        // the system notification settings.
        isOpenedNotification = ToastCompat.isNotificationEnabled(this);
        if (isOpenedNotification) {
            tvNotificationStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvNotificationStatus.setTypeface(Typeface.DEFAULT);
            tvNotificationStatus.setTextColor(getResources().getColor(R.color.c_base_light_black));
            tvNotificationStatus.setText(R.string.ec_opened_notification);
            tvNotificationTip.setVisibility(View.GONE);
        } else {
            tvNotificationStatus.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(this, R.drawable.easycash_ic_arrow_mid_gray), null);
            tvNotificationStatus.setTypeface(Typeface.DEFAULT_BOLD);
            tvNotificationStatus.setTextColor(getResources().getColor(R.color.c_base_green));
            tvNotificationStatus.setText(R.string.ec_go_open_notification);
            tvNotificationTip.setVisibility(View.VISIBLE);
        }
    }

    private void renderProfileView() {
        // No profile means no card at all, and goUserProfile also returns early in that case.
        if (userSession.getUserInfo().userProfile == null) {
            cvProfile.setVisibility(View.GONE);
        } else {
            cvProfile.setVisibility(View.VISIBLE);

            // The row is clickable and shows its arrow only when a profile URL exists, which is
            // the only target goUserProfile can open.
            if (TextUtils.isEmpty(userSession.getUserInfo().userProfile.profileUrl)) {
                ivArrow.setVisibility(View.GONE);
                clUser.setClickable(false);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
                clUser.setClickable(true);
            }

            tvPhoneNumber.setText(userSession.getUserInfo().userProfile.mobileNumber);

            if (TextUtils.isEmpty(userSession.getUserInfo().userProfile.emailContent)) {
                tvEmail.setVisibility(View.GONE);
            } else {
                tvEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(userSession.getUserInfo().userProfile.emailContent);
                // Only values starting with "#", such as "#FF0000", reach Color.parseColor. Any
                // other value leaves the text colour from the layout.
                if (!TextUtils.isEmpty(userSession.getUserInfo().userProfile.emailColor) && userSession.getUserInfo().userProfile.emailColor.startsWith("#")) {
                    tvEmail.setTextColor(Color.parseColor(userSession.getUserInfo().userProfile.emailColor));
                }
            }
        }
    }

    /**
     * The order matters. The two local renders come first, and the network request comes last
     * because its callbacks dismiss the loading dialog.
     */
    private void renderOtherItemView() {
        renderBiometricView();

        renderQuickPaymentView();

        sendCanModifyMobileNumberRequest();
    }

    private void renderQuickPaymentView() {
        flQuickPayment.setVisibility(
                userSession.getUserInfo().showDirectDebitEntrance ? View.VISIBLE : View.GONE
        );
    }

    private void renderBiometricView() {
        // Both the remote entrance flag and device support must be true, and the same check guards
        // the switch click and the logout prompt.
        if (isShowBiometric()) {
            clBiometric.setVisibility(View.VISIBLE);
            if (isBiometricSwitchEnable()) {
                ivBiometricSwitch.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.easycash_shape_checked));
            } else {
                ivBiometricSwitch.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.base_shape_unchecked));
                // When the switch is off and the server credential info is known, any locally
                // stored credential for this number is dropped. Local state then follows the
                // server flag even if a credential was left on the device.
                if (userSession.getUserInfo().biometricCredentialInfo != null) {
                    // The credential is removed only when server info is present, so local state
                    // is not cleared on the basis of a profile that has not loaded yet.
                    EcBiometricManager.removeBiometricCredential(this, userSession.getUserInfo().mobileNumber);
                }
            }

            // Re-read on every render because the key depends on the current mobile number, which
            // processMeResponse may have just replaced.
            hasClickedBiometricView = hasClickBiometricView(userSession.getUserInfo().mobileNumber);

            // The "new" badge stays until the user has touched the biometric switch once
            tvBiometricNew.setVisibility(hasClickedBiometricView ? View.GONE : View.VISIBLE);

            // Fires on every visible render, which includes the config callback and every later
            // "me" response.
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.BIOMETRIC_SETTING_SHOW, null);
        } else {
            clBiometric.setVisibility(View.GONE);
        }
    }

    private boolean isShowBiometric() {
        return showEntrance && EcBiometricManager.isBiometricAvailable(this);
    }

    /**
     * The preference key is the Base64 of the phone bytes, encoded with NO_WRAP so it contains no
     * line breaks. An empty phone returns false, which keeps the "new" badge visible.
     */
    private boolean hasClickBiometricView(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return false;
        return SharedPreferenceWithPhoneUtils.getBooleanValue(this,
                Base64.encodeToString(phoneNumber.getBytes(), Base64.NO_WRAP), "sp_have_click_biometric_login_with_phone");
    }

    private void saveClickBiometricView(String phoneNumber) {
        // Skips the write when the flag is already set, or when there is no phone to build the key
        // from.
        if (hasClickedBiometricView || TextUtils.isEmpty(phoneNumber)) return;
        SharedPreferenceWithPhoneUtils.putBooleanValue(
                this,
                Base64.encodeToString(phoneNumber.getBytes(), Base64.NO_WRAP),
                true,
                "sp_have_click_biometric_login_with_phone");
        hasClickedBiometricView = true;
    }

    private void processMeResponse(MeResponse meResponse) {
        // Both fields are overwritten even with null. The next render then hides the profile card,
        // and the missing info blocks the local credential removal.
        userSession.getUserInfo().userProfile = meResponse.body.userProfile;
        userSession.getUserInfo().biometricCredentialInfo = meResponse.body.biometricCredentialInfo;
        if(meResponse.body.userProfile != null && !TextUtils.isEmpty(meResponse.body.userProfile.mobileNumber)){
            // Whitespace is stripped, so "0812 3456 789" becomes "08123456789". This must happen
            // before renderBiometricView, which uses the number as the credential and preference
            // key.
            userSession.getUserInfo().mobileNumber = meResponse.body.userProfile.mobileNumber.replaceAll("\\s","");
        }
        renderProfileView();
        renderBiometricView();
    }

    private void processCanModifyMobileNumberResponse(ModifyMobileNumberResponse modifyMobileNumberResponse) {
        ThirdPartEventUtils.logClickEvent(this,
                modifyMobileNumberResponse.body.canModify ? EasycashUmengEvent.CAN_MODIFY_MOBILE_NUMBER : EasycashUmengEvent.CANNOT_MODIFY_MOBILE_NUMBER);
        // Stored before rendering because renderAccountSafeView reads the field.
        isCanModifyMobileNumber = modifyMobileNumberResponse.body.canModify;
        renderAccountSafeView();
    }

    private void renderAccountSafeView() {
        // The row shows if either account action is allowed. For example, canModify false with the
        // delete tab enabled still shows it.
        flAccountSafe.setVisibility(
                isCanModifyMobileNumber || isDisplayDeleteAccount ? View.VISIBLE : View.GONE);
    }

    /**
     * Both callbacks dismiss the dialog opened by initItemVisibility. On error
     * renderAccountSafeView is not called, so the account-safety row keeps the visibility it
     * already had.
     */
    private void sendCanModifyMobileNumberRequest() {
        apiHelper.getApi()
                .canModifyMobileNumber()
                .subscribe(new IdnObserver<ModifyMobileNumberResponse>(getCallBack()) {
                    @Override
                    protected void onError(Throwable t, ModifyMobileNumberResponse errorResultNoBody) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ModifyMobileNumberResponse modifyMobileNumberResponse) {
                        processCanModifyMobileNumberResponse(modifyMobileNumberResponse);
                        dismissLoadingDialog();
                    }
                });
    }

    private void sendMeInfoRequest() {
        // This dialog is separate from the one opened for the config fetch, and each callback
        // closes one of them.
        showLoadingDialog();
        apiHelper.getApi()
                .me()
                .subscribe(new IdnObserver<MeResponse>(this) {

                    @Override
                    public void onSuccess(MeResponse meResponse) {
                        processMeResponse(meResponse);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(Throwable t, MeResponse errorResultNoBody) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Uses a loading dialog but handles only onSuccess. On success it sets the switch image to off
     * and removes the local credential for the current number, but leaves the session's enabled
     * flag untouched until the next "me" refresh.
     */
    private void sendDisableBiometricCredentialRequest() {
        showLoadingDialog();
        apiHelper.getApi()
                .disableBiometricCredential()
                .subscribe(new IdnObserver<BooleanResponse>(getCallBack()) {

                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        dismissLoadingDialog();
                        ivBiometricSwitch.setImageDrawable(
                                ContextCompat.getDrawable(SettingActivity.this, R.drawable.base_shape_unchecked));

                        EcBiometricManager.removeBiometricCredential(SettingActivity.this, userSession.getUserInfo().mobileNumber);
                    }
                });
    }

    @OnClick(R.id.cl_biometric_switch)
    protected void clickBiometricSwitch() {
        // The 500 ms rapid-click guard and the visibility check both apply. Either branch then
        // counts as the user touching the row, which hides the "new" badge for good on this phone.
        if (!BaseUtils.isRapidClick500() && isShowBiometric()) {
            if (isBiometricSwitchEnable()) {
                logSettingButtonClick("biometric_on");
                sendDisableBiometricCredentialRequest();
                ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.biometricLoginSwitchOff, null);
            } else {
                logSettingButtonClick("biometric_off");
                SetupBiometricLoginActivity.startSetupBiometricLoginActivity(this);
                ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.biometricLoginSwitchOn, null);
            }

            saveClickBiometricView(userSession.getUserInfo().mobileNumber);
        }
    }

    private boolean isBiometricSwitchEnable() {
        // The switch counts as on only if the server info exists, is enabled and a local
        // credential exists for this number. When any of these is missing, renderBiometricView
        // shows it as off.
        return userSession.getUserInfo().biometricCredentialInfo != null &&
                userSession.getUserInfo().biometricCredentialInfo.enabled &&
                EcBiometricManager.hasBiometricCredential(this, userSession.getUserInfo().mobileNumber);
    }

    @OnClick(R.id.fl_manage_bank)
    public void clickManageBank() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logSettingButtonClick("manage_bank");
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.SETTING_MANAGE_BANK_CLICK);
        RepayBankCardListActivity.startBankCardListActivity(this);
    }

    @OnClick(R.id.fl_open_notification)
    public void clickOpenNotification() {
        // Does nothing when notifications are already on. Otherwise the status is rechecked when
        // onResume runs on return.
        if (BaseUtils.isRapidClick500() || isOpenedNotification) {
            return;
        }
        GeneralUtil.openNotificationSettings(this);
    }

    @OnClick(R.id.fl_user_agreement)
    protected void clickTermsOfUse() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logSettingButtonClick("terms_use");

        // The path is resolved against the API server root by openProtocol.
        openProtocol("webview/static-agreement/EASYCASH_TERMS_OF_USE");
    }

    @OnClick(R.id.cl_privacy_policy)
    protected void clickPrivacyPolicy() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logSettingButtonClick("privacy_policy");

        openProtocol("webview/static-agreement/EASYCASH_IDN_REGISTER");
    }

    @OnClick(R.id.fl_account_safe)
    protected void goAccountSafe() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logSettingButtonClick("account_safe");

        // Passes the two flags so the next screen can show the same entries that made this row
        // visible.
        AccountSafeActivity.startAccountSafeActivity(this, isDisplayDeleteAccount, isCanModifyMobileNumber);
    }

    @OnClick(R.id.cv_rate_us)
    protected void goRateUs() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logSettingButtonClick("app_score");

        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.SETTING_RATE_US_CLICK);
        // Parsing the store URL or starting the view intent can throw, for example when no app
        // handles the link. The error is reported to analytics instead of crashing the page.
        try {
            Uri uri = Uri.parse(userSession.getEcConfig().appStoreUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            MobclickAgent.reportError(this, e);
        }
    }

    @OnClick(R.id.fl_manage_password)
    protected void goManagePassword() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logSettingButtonClick("manage_password");

        // Users with a password go to the change screen. All others go to the set-password screen,
        // and no click event is logged for them.
        if (userSession.getUserInfo().hasPassword) {
            ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.SETTING_CHANGE_PASSWORD_CLICK);
            ECChangePasswordActivity.startECChangePasswordActivity(this);
        } else {
            ECSetPasswordActivity.startECSetPasswordActivity(this);
        }
    }

    @OnClick(R.id.fl_quick_payment)
    protected void goQuickPayment() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logSettingButtonClick("quick_payment");

        ECQuickRepayManageActivity.startQuickPaymentActivity(this);
    }

    @OnClick(R.id.fl_logout)
    protected void clickLogout() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        logSensorEvent(SensorTrackEvent.EC_ME_SETTING_LOGOUT_CLICK);
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.SETTING_LOGOUT_CLICK);
        // Offer to set up biometric login before logging out when it is available but not yet enabled
        if (isShowBiometric() && !isBiometricSwitchEnable()) {
            doSetupBiometricLogin();
        } else {
            doLogout();
        }
    }

    /**
     * The negative button logs out with the same delayed sequence as doLogout. The positive button
     * closes the dialog and opens the biometric setup screen without logging out.
     */
    private void doSetupBiometricLogin() {
        Dialog dialog = EasycashConfirmDialog
                .create(this)
                .setMessage(R.string.easycash_setup_biometric_login_message)
                .setAnalyticsTag("dialog_setup_biometric_login")
                .setNegativeText(R.string.logout)
                .setPositiveText(R.string.easycash_enable)
                .setNegativeListener((dialog1, which) -> {
                    // The server request is not awaited. After 500 ms the local logout and the
                    // jump to the main page happen whatever the result was.
                    sendUserLogoutRequest();
                    showLoadingDialog();
                    // Give the logout request a moment before leaving the page
                    getWindow().getDecorView().postDelayed(() -> {
                        dialog1.dismiss();
                        dismissLoadingDialog();
                        logout();
                        jumpToMainPage();
                    }, 500L);
                    ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.logoutBiometricEnableGuideClickCancel, null);
                })
                .setPositiveListener((dialog2, which) -> {
                    dialog2.dismiss();
                    SetupBiometricLoginActivity.startSetupBiometricLoginActivity(this);
                    ThirdPartEventUtils.trackManualEvent(this,EasycashUmengEvent.logoutBiometricEnableGuideClickEnable, null);
                });
        // The show event is logged from the dialog's show listener, so it fires only when the
        // dialog actually appears.
        dialog.setOnShowListener(dialog3 ->
                ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.logoutBiometricEnableGuideAlertShow, null)
        );
        dialog.show();
    }

    private void sendUserLogoutRequest() {
        apiHelper.getApi().logout().subscribe(new IdnObserver<IdnBaseResult>(getCallBack()) {
            @Override
            public void onSuccess(IdnBaseResult idnBaseResult) {
                // Cookies are cleared only when the server confirms the logout. The local logout
                // in the callers runs either way.
                EasyCashCookieJar.getInstance(SettingActivity.this, userSession).clear();
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    private void doLogout() {
        // One confirmation leads to the server request, a 500 ms wait with a loading dialog, and
        // then the local logout and navigation.
        EasycashConfirmDialog
                .create(this)
                .setMessage(R.string.confirm_logout)
                .setAnalyticsTag("dialog_logout")
                .setPositiveListener((dialog1, which) -> {
                            sendUserLogoutRequest();
                            showLoadingDialog();
                            getWindow().getDecorView().postDelayed(() -> {
                                dialog1.dismiss();
                                dismissLoadingDialog();
                                logout();
                                jumpToMainPage();
                            }, 500L);
                        }
                )
                .show();
    }

    public void openProtocol(String url) {
        // path() replaces the server URL's whole path with the given one, keeping scheme, host and
        // any query, so a path on the configured root does not carry over.
        Uri uri = Uri.parse(appGlobal.serverConfig.getApiServer().toString())
                .buildUpon().path(url).build();
        jumpToWebPage(uri.toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.settingPageClickBack);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String, Object> trackMap = new HashMap<>();
        // currentTimeMillis gives whole milliseconds, so a visit of 12345 ms becomes 12.345
        // seconds. The rounding to three decimals then only removes floating-point noise.
        double duration = (System.currentTimeMillis() - startTime) / 1000.0;
        // Seconds rounded to three decimals
        double durationLong = Math.round(duration * 1000d) / 1000d;
        trackMap.put("duration", durationLong);
        logSensorEventWithObjectParams(SensorTrackEvent.EC_ME_SETTING_LEAVE, trackMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes refetch the profile so that changes made on other screens, such as
        // biometric setup or password changes, show up here.
        if (!isFirst) {
            sendMeInfoRequest();
        }
        isFirst = false;
        renderNotificationView();
        startTime = System.currentTimeMillis();
        logSensorEvent(SensorTrackEvent.EC_ME_SETTING_SHOW);
    }

    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    /**
     * Every settings click goes out as one sensor event, told apart by its "button_name" value.
     */
    private void logSettingButtonClick(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", type);
        logSensorEventWithParams(SensorTrackEvent.EC_ME_SETTING_BUTTON_CLICK, params);
    }

    @OnClick(R.id.cl_user)
    protected void goUserProfile() {
        // A null profile returns before the rapid-click check. A profile without a URL still logs
        // the click but opens nothing.
        if (userSession.getUserInfo().userProfile == null || BaseUtils.isRapidClick500()) {
            return;
        }
        logSettingButtonClick("user_profile");
        if (!TextUtils.isEmpty(userSession.getUserInfo().userProfile.profileUrl)) {
            jumpToWebPage(userSession.getUserInfo().userProfile.profileUrl);
        }
    }
}
