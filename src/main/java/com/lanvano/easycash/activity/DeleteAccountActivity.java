/*
 * Runs the account-deletion screen. The screen shows the mobile number, an optional numeric ID
 * field and an SMS code field. On confirm, the server first checks the ID and code. The user then
 * passes through two retention dialogs before the delete call is made. The mobile number comes
 * from the launch intent or the saved bundle, and if it is empty a profile fetch fills it and
 * refreshes the session's cached user. The SMS button requests a code and starts a countdown, and
 * a code that arrives on the event bus for the deletion purpose is typed into the code field. A
 * completed delete logs out, while a pending delete shows a notice and goes home.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.ChooseVerificationHelper;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.idnbaselib.model.DeleteAccountRequest;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.events.VerificationCodeEvent;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.response.DeleteUserResponse;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.ButtonTimer;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAccountActivity extends EasyCashCommonActivity {
    /**
     * Created in initView and released in onDestroy.
     */
    private ChooseVerificationHelper chooseVerificationHelper;
    @BindView(R.id.agv_phone_number)
    AuthGeneralView agvMobile;
    @BindView(R.id.agv_id_card)
    AuthGeneralViewV2 agvIdCard;
    @BindView(R.id.agv_captcha)
    AuthGeneralView agvCaptcha;
    @BindView(R.id.ll_choose_verification)
    View llChooseVerification;

    /**
     * Built lazily on the first countdown and then reused, so every later send restarts the same
     * timer on the same button.
     */
    private ButtonTimer buttonTimer;
    /**
     * Comes from the intent extra or the saved bundle, and is refilled by the profile fetch when
     * empty. It is the SMS target, part of the identity/OTP check and part of the delete request.
     */
    private String mobile;
    /**
     * JSON text with a "note" string and a "reasons" array, parsed only in buildRequest.
     */
    private String deleteReasonInJson;
    /**
     * Captured from the code field on each confirm and sent in the identity/OTP check.
     */
    private String verificationCode;
    /**
     * When false, the ID field is hidden and clickConfirm does not require it.
     */
    private boolean hasIdentity;

    private static final String PARAM_MOBILE_NUMBER = "paramMobileNumber";

    /**
     * Compared with the status code in the identity/OTP check's onError; on a match the screen
     * closes instead of letting the user retry.
     */
    private final int API_VERIFY_FAILED_CODE = 400001; //接口code，验证码或身份标识验证出错
    /**
     * Caps the code field at six characters and is also the minimum length that clickConfirm
     * accepts.
     */
    private static final int VERIFICATION_CODE_LENGTH = 6;
    /**
     * Re-read from the ID field on every confirm and sent unchanged in the identity/OTP check.
     */
    private String idCardNumber = "";
    /**
     * Passed as the last argument of the identity/OTP check.
     */
    private final String purposeWarnCode = "40000108";

    /**
     * The extra keys must match those read in initParams and written in saveParams, or a restored
     * screen loses its reason, identity flag or mobile.
     */
    public static void startDeleteAccountActivity(Activity activity, boolean hasIdentity, String deleteReasonInJson, String mobile) {
        Intent intent = new Intent(activity, DeleteAccountActivity.class);
        intent.putExtra("hasIdentity", hasIdentity);
        intent.putExtra("reason", deleteReasonInJson);
        intent.putExtra(PARAM_MOBILE_NUMBER, mobile);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when body is null. Otherwise it updates the displayed mobile and copies name,
     * mobile, password flag and trace id into the session's cached user object.
     */
    private void processFetchUserInfoResponse(UserResponse userResponse) {
        if (userResponse.body != null) {
            this.mobile = userResponse.body.mobileNumber;
            renderMobileView();

            UserGlobal userInfo = userSession.getUserInfo();
            userInfo.userName = userResponse.body.name;
            userInfo.mobileNumber = userResponse.body.mobileNumber;
            userInfo.hasPassword = userResponse.body.hasPassword;
            userInfo.updateTraceId(userResponse.body.traceId);
        }
    }

    /**
     * Clears the session, opens the main page, then shows the toast on the application context so
     * it stays visible after finish closes this screen.
     */
    private void processLogout() {
        logout();
        jumpToMainPage();
        BaseUtils.showErrorToast(getApplicationContext(), R.string.ec_delete_account_success);
        finish();
    }

    /**
     * Used for both a successful send and the server's too-fast answer, so the countdown runs in
     * either case.
     */
    private void processVerificationWithoutCaptchaResponse(VerificationType verificationType) {
        dismissLoadingDialog();
        initButtonTimer();
    }

    /**
     * 60000 ms total with 1000 ms ticks gives sixty one-second ticks on the send button.
     */
    private void initButtonTimer() {
        if (buttonTimer == null) {
            buttonTimer = new ButtonTimer(agvCaptcha.btnRight, 60000L, 1000L) {
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            };
            // Gray while counting down and green with the send label once finished. This styling
            // is applied only when the timer is first built.
            buttonTimer.setDisableResId(R.drawable.base_shape_mid_gray_r_8)
                    .setTickFormat(getString(R.string.ec_count_down_second))
                    .setEnableResId(R.drawable.base_shape_base_green_r_8)
                    .setFinishText(getString(R.string.ec_send));
        }
        buttonTimer.start();
    }

    /**
     * Restricts the code field to digits and six characters. Taps on the send button within the
     * rapid-click window are ignored before an SMS code is requested.
     */
    private void renderCaptchaView() {
        agvCaptcha.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(VERIFICATION_CODE_LENGTH)};
        agvCaptcha.getEtContent().setFilters(inputFilters);
        agvCaptcha.btnRight.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                return;
            }
            sendVerificationWithoutCaptchaRequest(VerificationType.SMS);
        });
    }

    /**
     * The formatter strips non-digits and puts a space after each six-digit block that is followed
     * by another digit, so "12345678901234" displays as "123456 789012 34". The field is also
     * limited to 18 characters.
     */
    public void renderIdCardView() {
        if (hasIdentity) {
            agvIdCard.setVisibility(View.VISIBLE);
            agvIdCard.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            agvIdCard.setFormatter(text -> {
                String input = text.replaceAll("\\D", "");
                return input.length() > 6 ? input.replaceAll("(\\d{6})(?=\\d)", "$1 ") : input;
            });
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(18)};
            agvIdCard.getEtContent().setFilters(inputFilters);
        } else {
            agvIdCard.setVisibility(View.GONE);
        }
    }

    /**
     * Called from initView and again after the profile fetch, so the number appears once it is
     * known.
     */
    private void renderMobileView() {
        agvMobile.setUnChangeContentText(mobile);
    }

    /**
     * Sends mobile, reasons and note from buildRequest. Errors are logged with the server's status
     * detail as the reason.
     */
    private void sendDeleteAccountRequest() {
        apiHelper.getApi().deleteUser(buildRequest())
                .subscribe(new IdnObserver<DeleteUserResponse>(this) {
                    @Override
                    protected void onError(Throwable throwable, DeleteUserResponse response) {
                        super.onError(throwable, response);
                        logDeleteAccountResult(response.status.detail, false);
                    }

                    @Override
                    public void onSuccess(DeleteUserResponse response) {
                        dismissLoadingDialog();
                        // COMPLETE logs success and logs out. PENDING shows the deferred-deletion
                        // dialog. Any other status is only logged, and the user stays on this
                        // screen.
                        if (response.body != null && DeleteUserResponse.StatusEnum.COMPLETE.name().equals(response.body.deleteStatus)) {
                            logDeleteAccountResult("", true);
                            processLogout();
                        } else if (response.body != null && DeleteUserResponse.StatusEnum.PENDING.name().equals(response.body.deleteStatus)) {
                            logDeleteAccountResult("pending", false);
                            displayDeleteLaterDlg();
                        } else {
                            logDeleteAccountResult("delete_status:" + (response.body != null ? response.body.deleteStatus : "unknown"), false);
                        }
                    }
                });
    }

    /**
     * A successful check opens the first retention dialog. An error with API_VERIFY_FAILED_CODE
     * closes the screen, while other errors leave the form in place for another attempt.
     */
    private void sendIdentityAndOtpRequest() {
        apiHelper.getApi().identityAndOtp(idCardNumber, verificationCode,mobile,purposeWarnCode)
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable throwable, BooleanResponse response) {
                        super.onError(throwable, response);
                        logDeleteAccountResult(response.status.detail, false);
                        if (response.status.code == API_VERIFY_FAILED_CODE) {
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        dismissLoadingDialog();
                        displayRetainDlg();
                    }
                });
    }

    /**
     * Used when no mobile was passed in. If the fetch fails, the screen finishes.
     */
    public void sendFetchUserInfoRequest() {
        apiHelper.getApi().fetchUserInfo().subscribe(new IdnObserver<UserResponse>(this) {
            @Override
            protected void onError(Throwable th, UserResponse userResponse) {
                super.onError(th, userResponse);
                DeleteAccountActivity.this.finish();
            }

            @Override
            public void onSuccess(UserResponse userResponse) {
                // Dismisses the loading dialog shown in initData only after the fields have been
                // updated.
                DeleteAccountActivity.this.processFetchUserInfoResponse(userResponse);
                DeleteAccountActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows loading first, then runs the request on the io scheduler and delivers its result on
     * the main thread.
     */
    private void sendVerificationWithoutCaptchaRequest(VerificationType verificationType) {
        showLoadingDialog();
        apiHelper.getApi().sendVerificationWithoutCaptcha(mobile, MobileVerificationPurpose.DELETE_USER.name(), verificationType.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<IdnBaseResult>(this) {
                    @Override
                    public void onSuccess(IdnBaseResult result) {
                        processVerificationWithoutCaptchaResponse(verificationType);
                    }

                    @Override
                    protected void onError(Throwable throwable, IdnBaseResult response) {
                        super.onError(throwable, response);
                        // A too-fast answer is treated like a sent code and starts the countdown.
                        // Any other error resets the button through onFinish, but only if a
                        // countdown was built earlier.
                        if (response.status.code == EasyCashResponseCode.SEND_SMS_TOO_FAST_CODE.code) {
                            processVerificationWithoutCaptchaResponse(verificationType);
                        } else if (buttonTimer != null) {
                            buttonTimer.onFinish();
                        }
                    }
                });
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_activity_delete_account;
    }

    @Override
    protected void initData() {
        super.initData();

        if (TextUtils.isEmpty(mobile)) {
            showLoadingDialog();
            sendFetchUserInfoRequest();
        }

        trackToken("init");
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        mobile = bundle.getString(PARAM_MOBILE_NUMBER);
        deleteReasonInJson = bundle.getString("reason");
        hasIdentity = bundle.getBoolean("hasIdentity");
    }

    @Override
    protected void initView() {
        super.initView();
        renderMobileView();
        renderIdCardView();
        renderCaptchaView();

        chooseVerificationHelper = new ChooseVerificationHelper(this,
                llChooseVerification,
                MobileVerificationPurpose.DELETE_USER.name(),
                SensorTrackEvent.EC_DELETE_USER_CHOOSE_VERIFICATION_EXPOSURE,
                SensorTrackEvent.EC_DELETE_USER_CHOOSE_VERIFICATION_CLICK);
        chooseVerificationHelper.loadVerificationDialog();

        logSensorEvent(SensorTrackEvent.EC_DELETE_USER_EXPOSURE);
    }

    @Override
    protected void onDestroy() {
        if (chooseVerificationHelper != null) {
            chooseVerificationHelper.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread and fills the field only for events whose scene is DELETE_USER and
     * whose code is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationCodeReceived(VerificationCodeEvent verificationCodeEvent) {
        if (verificationCodeEvent != null && MobileVerificationPurpose.DELETE_USER.name().equals(verificationCodeEvent.scene)) {
            if (!TextUtils.isEmpty(verificationCodeEvent.verificationCode)) {
                agvCaptcha.getEtContent().setText(verificationCodeEvent.verificationCode);
            }
        }
    }

    /**
     * Parse failures are caught and whatever was read before them is kept. For example, a JSON
     * with "note" but no "reasons" yields that note and an empty reasons list.
     */
    private DeleteAccountRequest buildRequest() {
        List<String> reasons = new ArrayList<>();
        String note = "";
        try {
            JSONObject jsonObject = new JSONObject(deleteReasonInJson);
            note = jsonObject.getString("note");
            JSONArray array = jsonObject.getJSONArray("reasons");
            for (int i = 0; i < array.length(); i++) {
                String reason = (String) array.get(i);
                reasons.add(reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new DeleteAccountRequest(mobile, reasons, note);
    }

    @OnClick(R.id.btn_confirm)
    public void clickConfirm() {
        if (!BaseUtils.isRapidClick500()) {
            idCardNumber = agvIdCard.getTrimmedText();
            this.verificationCode = agvCaptcha.getTrimmedText();

            if (hasIdentity && TextUtils.isEmpty(idCardNumber)) {
                showToast(getString(R.string.please_input_idcard_number));
                showSoftInput(agvIdCard.getEtContent());
            } else if (TextUtils.isEmpty(verificationCode)) {
                BaseUtils.showErrorToastText(this, getString(R.string.input_verification_code));
                showSoftInput(agvCaptcha.getEtContent());
            } else if (verificationCode.length() < VERIFICATION_CODE_LENGTH) {
                BaseUtils.showErrorToastText(this, getString(R.string.input_six_verification_code));
                showSoftInput(agvCaptcha.getEtContent());
            } else {
                trackToken("before_req");
                showLoadingDialog();
                sendIdentityAndOtpRequest();
            }
        }
    }

    /**
     * Logs an event name such as "init_status_true" or "before_req_status_false", depending on
     * whether the session holds a non-empty token.
     */
    private void trackToken(@NonNull String stage) {
        boolean tokenIsExist = !TextUtils.isEmpty(userSession.getUserToken());
        ThirdPartEventUtils.logEventToAllPlatforms(this.getApplicationContext(), stage + "_status_" + tokenIsExist);
    }

    /**
     * First retention step. Continue goes home and closes this screen, and confirm-delete opens
     * the stronger retention dialog.
     */
    private void displayRetainDlg() {
        EasycashConfirmDialog.create(this)
                .setAnalyticsTag("dialog_retain")
                .setTitleText(getString(R.string.live_warm_prompt))
                .setMessage(R.string.ec_retain_dlg_content)
                .setPositiveText(R.string.ec_continue_use)
                .setNegativeText(R.string.ec_confirm_delete)
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    backToHome();
                    finish();
                })
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    displayRetainForceDlg();
                }).show();
    }

    /**
     * Formats the service number into the message and makes its first occurrence a clickable span
     * that dials the number re-read from config at click time. Confirm-delete shows loading and
     * sends the delete request.
     */
    private void displayRetainForceDlg() {
        String number = userSession.getEcConfig().customerServiceNumber;
        String message = MessageFormat.format(getString(R.string.ec_retain_dlg_force_content), number);
        int callTextStartIndex = message.indexOf(number);
        int callTextEndIndex = callTextStartIndex + number.length();

        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(YqdUtils.generateClickSpan(() -> {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userSession.getEcConfig().customerServiceNumber)));
        }), callTextStartIndex, callTextEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        EasycashConfirmDialog.create(this)
                .setAnalyticsTag("dialog_retain_force")
                .setTitleText(getString(R.string.ec_important_tip))
                .setMessageText(spannableString)
                .setPositiveText(R.string.ec_continue_use)
                .setNegativeText(R.string.ec_confirm_delete)
                .setPositiveListener((dialog, which) -> {
                    backToHome();
                    finish();
                })
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    showLoadingDialog();
                    sendDeleteAccountRequest();
                }).show();
    }

    /**
     * The button and the back key both show the same success toast and go home. The back key is
     * consumed (returns true), and all other keys pass through.
     */
    private void displayDeleteLaterDlg() {
        Dialog dialog = EasycashSingleButtonDialog.create(this)
                .setTrackName("dialog_delete_later")
                .setTitleString(getString(R.string.ec_safe_tip))
                .setContent(R.string.ec_delete_user_later_tip)
                .setButtonText(R.string.ok)
                .setOnButtonClickListener((dialog1, button) -> {
                    dialog1.dismiss();
                    BaseUtils.showErrorToast(getApplicationContext(), R.string.ec_delete_apply_success);
                    backToHome();
                });

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                BaseUtils.showErrorToast(getApplicationContext(), R.string.ec_delete_apply_success);
                backToHome();
                return true;
            } else {
                return false;
            }
        });

        dialog.show();
    }

    /**
     * A null reason is logged as an empty string.
     */
    private void logDeleteAccountResult(String reason, Boolean isSuccess) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("reason", reason == null ? "" : reason);
        properties.put("is_success", isSuccess);
        logSensorEventWithObjectParams(SensorTrackEvent.EC_DELETE_ACCOUNT_RESULT, properties);
    }

    /**
     * Opens the main screen with the home tab selected. Callers that should also leave this screen
     * call finish separately.
     */
    private void backToHome() {
        Intent intent = EasyCashMainActivity.IntentBuilder.with(this).selectHomeTab().build();
        startActivity(intent);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putString("reason", this.deleteReasonInJson);
        bundle.putBoolean("hasIdentity", this.hasIdentity);
        bundle.putString(PARAM_MOBILE_NUMBER, this.mobile);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

}
