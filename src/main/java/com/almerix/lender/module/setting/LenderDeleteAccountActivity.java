/*
 * Runs the account-deletion flow: the user proves ownership with an OTP sent by SMS or voice call
 * (IVR), plus an ID number when the account has an identity, then passes two "keep using" dialogs
 * before the delete request is sent. If no mobile number is passed in, initData fetches it from
 * the server and stores it in the session. Both send paths pass through
 * sendVerificationWithoutCaptchaRequest into processVerificationWithoutCaptchaResponse, which
 * starts a 60-second lockout. The confirm path then runs clickConfirm, sendIdentityAndOtpRequest,
 * displayRetainDlg, displayRetainForceDlg and sendDeleteAccountRequest, in that order.
 * retrySmsNumber counts finished SMS cycles and decides when the IVR row appears.
 */
package com.almerix.lender.module.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.account.model.FetchUserResponse;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.security.OtpPurpose;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.LenderAuthGeneralView;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.almerix.lender.widget.LenderDoubleContentSingleButtonDialog;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.DeleteAccountRequest;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.response.DeleteUserResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.ButtonTimer;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LenderDeleteAccountActivity extends LenderCommonActivity {

    /**
     * Used twice: as the input cap on the OTP field and as the minimum length checked in
     * clickConfirm. So only a code of exactly six digits reaches the server.
     */
    private static final int VERIFICATION_CODE_LENGTH =6;
    private static final String PARAM_MOBILE_NUMBER = "paramMobileNumber";
    private final int API_VERIFY_FAILED_CODE = 400001; // API直接返回错误码
    /**
     * Filled from the field only when confirm is tapped, then read by sendIdentityAndOtpRequest.
     * It stays empty-string when there is no identity row to read.
     */
    private String idCardNumber = "";
    private String mobile;
    private boolean hasIdentity;
    /**
     * Captured in clickConfirm and sent together with idCardNumber in the identity-and-OTP check.
     */
    private String verificationCode;
    /**
     * Countdown for the IVR path only. The SMS path uses buttonTimer instead.
     */
    private CustomCountDownTimer timer;
    /**
     * Sent as the last argument of identityAndOtp. No other code here reads it.
     */
    private final String purposeWarnCode = "40000108";

    /**
     * Created lazily by initButtonTimer and then reused for every later SMS send.
     */
    private ButtonTimer buttonTimer;

    @BindView(R2.id.agv_mobile)
    LenderAuthGeneralView agvMobile;
    @BindView(R2.id.ll_IVR)
    LinearLayout llIVR;

    @BindView(R2.id.tv_try_verification)
    TextView tvTryVerification;
    @BindView(R2.id.agv_id_card)
    LenderAuthGeneralView agvIdCard;
    @BindView(R2.id.agv_captcha)
    LenderAuthGeneralView agvCaptcha;
    @BindView(R2.id.tv_ivr_count_down)
    TextView tvIvrCountDown;

    /**
     * Raw JSON passed in by the caller. It is parsed only when the delete request is built, in
     * buildRequest.
     */
    private String deleteReasonInJson;

    /**
     * The extra keys written here must match the ones initParams and saveParams use, or the screen
     * opens with a null mobile and no reasons.
     */
    public static void startDeleteAccountActivity(Activity activity, boolean hasIdentity,String deleteReasonInJson, final String mobile) {
        Intent intent = new Intent(activity, LenderDeleteAccountActivity.class);
        intent.putExtra("hasIdentity",hasIdentity);
        intent.putExtra("reason",deleteReasonInJson);
        intent.putExtra(PARAM_MOBILE_NUMBER, mobile);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_lender_delete_user;
    }
    @Override
    protected void initParams(@NonNull Bundle extraData) {
        super.initParams(extraData);
        // A null or empty mobile here makes initData fetch the user profile to fill it in.
        mobile = extraData.getString(PARAM_MOBILE_NUMBER);
        deleteReasonInJson = extraData.getString("reason");
        hasIdentity = extraData.getBoolean("hasIdentity");
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Writes the same three keys initParams reads, so a restored screen keeps its reason,
        // identity flag and mobile.
        outState.putString("reason", deleteReasonInJson);
        outState.putBoolean("hasIdentity", hasIdentity);
        outState.putString(PARAM_MOBILE_NUMBER, mobile);
    }

    @Override
    protected void initView() {
        super.initView();
        renderMobileView();
        renderIdCardView();
        renderCaptchaView();
        // Runs last so the IVR row's visibility depends on the remote retry config rather than on
        // the layout default.
        renderIVRVerificationViewWithRetry();
    }

    @Override
    protected void initData() {
        super.initData();
        // The mobile row was already rendered empty in initView. The fetch fills the field and
        // calls renderMobileView again.
        if (TextUtils.isEmpty(mobile)) {
            showLoadingDialog();
            sendFetchUserInfoRequest();
        }
    }

    private void renderMobileView() {
        agvMobile.setUnChangeContentText(mobile);
    }

    public void renderIdCardView() {
        if (hasIdentity) {
            agvIdCard.setVisibility(View.VISIBLE);
            agvIdCard.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            // keep digits only and insert a space after every block of six
            agvIdCard.setFormatter(s -> {
                String result = s.replaceAll("\\D", "");
                if (result.length() > 6) {
                    return result.replaceAll("(\\d{6})(?=\\d)", "$1 ");
                }
                return result;
            });

            // Caps the edit field at 18 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(18)};
            agvIdCard.getEtContent().setFilters(filters);
        } else {
            agvIdCard.setVisibility(View.GONE);
        }
    }

    private void renderCaptchaView() {
        agvCaptcha.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        InputFilter[] filters = {new InputFilter.LengthFilter(VERIFICATION_CODE_LENGTH)};
        agvCaptcha.getEtContent().setFilters(filters);

        agvCaptcha.btnRight.setOnClickListener(v -> {
            // Rapid taps within 500 ms are dropped so one press cannot fire two SMS requests.
            if (BaseUtils.isRapidClick500()) return;
            sendVerificationWithoutCaptchaRequest(VerificationType.SMS);
        });
    }

    private void renderIVRVerificationViewWithRetry() {
        // A config value of zero or less shows the IVR row at once. Otherwise it appears only
        // after that many SMS countdowns have finished.
        retrySmsNumber = AppGeneralConfigUtils.getInstance().getVerificationConfig().displayTipsRetryNumber;
        renderIVRVerificationView(retrySmsNumber <= 0);
    }


    @Override
    public Disposable runOnActiveEvent(Runnable onEventRunnable) {
        return LifecycleUtils.runOnceResumed(LenderDeleteAccountActivity.this, onEventRunnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable onEventRunnable) {
        return LifecycleUtils.runWhenCreated(LenderDeleteAccountActivity.this, onEventRunnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable onEventRunnable) {
        return LifecycleUtils.runWhenDestroyed(LenderDeleteAccountActivity.this, onEventRunnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable onEventRunnable) {
        return LifecycleUtils.runWhenReached(LenderDeleteAccountActivity.this, event, onEventRunnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable onEventRunnable) {
        return LifecycleUtils.runWhenAnyEvent(LenderDeleteAccountActivity.this, events, onEventRunnable);
    }

    @OnClick(R2.id.ll_IVR)
    public void onClickIVR() {
        if (BaseUtils.isRapidClick500()) return;
        displayCallDlg();

    }

    private void displayCallDlg() {
        // Masks the phone number held in the session, not the mobile field. Both come from the
        // same source only after sendFetchUserInfoRequest has run.
        String mobileNumberMasked= EcFormatUtil.maskDigits(userSession.getUserInfo().userPhone);
        LenderDoubleContentSingleButtonDialog.create(LenderDeleteAccountActivity.this)
                .setTrackId("dialog_ivr_verification_delete_account")
                .setTitleText(getString(R.string.lender_ivr_verification_dlg_title))
                .setContentText(MessageFormat.format(getString(R.string.lender_ivr_verification_dlg_content), mobileNumberMasked))
                .setSubContentText(getString(R.string.lender_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.lender_ivr_dlg_call)
                .setButtonClickListener((dlg, which) -> {
                    // The call is requested only after the user confirms in the dialog, so just
                    // tapping the IVR row triggers nothing on the server.
                    dlg.dismiss();
                    sendVerificationWithoutCaptchaRequest(VerificationType.IVR);
                }).show();
    }


    private void sendVerificationWithoutCaptchaRequest(final VerificationType verificationType) {
        showLoadingDialog();
        apiHelper.getApi().sendVerificationWithoutCaptcha(mobile, OtpPurpose.DELETE_USER.name(), verificationType.name()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IdnObserver<BooleanResponse>(LenderDeleteAccountActivity.this) {
            @Override
            protected void onError(Throwable throwable, BooleanResponse response) {
                super.onError(throwable, response);
                // A "sent too fast" error is treated as success, so the lockout countdown still
                // starts. Any other error resets the SMS button by calling buttonTimer.onFinish()
                // directly, which also runs tryDisplayIVR and so uses up one retry.
                if (response.status.code == LenderResponseCode.SEND_SMS_TOO_FAST_CODE.code) {
                    processVerificationWithoutCaptchaResponse(verificationType);
                } else if (buttonTimer != null) {
                    buttonTimer.onFinish();
                }
            }

            @Override
            public void onSuccess(BooleanResponse booleanResponse) {
                processVerificationWithoutCaptchaResponse(verificationType);
            }
        });
    }

    /**
     * Both paths first lock the IVR row and grey its label. The row is unlocked again only by the
     * finish of whichever 60-second timer this call starts.
     */
    private void processVerificationWithoutCaptchaResponse(final VerificationType verificationType) {
        dismissLoadingDialog();
        llIVR.setClickable(false);
        tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));

        if (verificationType == VerificationType.SMS) {
            // The SMS path counts down on the send button itself, so the separate IVR countdown
            // label is hidden.
            initButtonTimer();
            tvIvrCountDown.setVisibility(View.GONE);
        } else {
            // The IVR path disables the SMS button by hand, because buttonTimer is not running
            // here to do it.
            agvCaptcha.btnRight.setEnabled(false);
            agvCaptcha.btnRight.setBackgroundResource(R.drawable.base_shape_mid_gray_r_8);
            tvIvrCountDown.setVisibility(View.VISIBLE);
            timer = new CustomCountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left. Example: 59500 ms remaining gives 59500 / 1000 =
                    // 59.
                    tvIvrCountDown.setText(String.format(
                            getString(R.string.ec_count_down_second), millisUntilFinished / 1000));
                }
                @Override
                public void onFinish() {
                    agvCaptcha.btnRight.setEnabled(true);
                    agvCaptcha.btnRight.setBackgroundResource(R.drawable.lender_shape_blue_r_8);
                    tvIvrCountDown.setVisibility(View.GONE);
                    tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
                    llIVR.setClickable(true);
                }
            };
            timer.start();
        }
    }

    private void initButtonTimer() {
        // Only the first SMS send builds the timer. Later sends restart the same instance, so its
        // finish logic is attached once.
        if (buttonTimer == null) {
            (buttonTimer = new ButtonTimer(agvCaptcha.btnRight, 60000, 1000) {
                @Override
                public void onFinish() {
                    // super.onFinish() restores the button with the finish text and enabled
                    // drawable before the IVR row is unlocked.
                    super.onFinish();
                    tryDisplayIVR();
                    llIVR.setClickable(true);
                    tvIvrCountDown.setVisibility(View.GONE);
                    tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
                }
            }).setDisableResId(R.drawable.base_shape_mid_gray_r_8).setTickFormat(getString(R.string.ec_count_down_second))
                    .setEnableResId(R.drawable.lender_shape_blue_r_8).setFinishText(getString(R.string.ec_send));
        }
        buttonTimer.start();
    }

    public void renderIVRVerificationView(boolean show) {
        if (show) {
            llIVR.setVisibility(View.VISIBLE);
        } else {
            llIVR.setVisibility(View.GONE);
        }
    }

    private void tryDisplayIVR(){
        // The counter is decremented before the check. Example: with a config value of 2, the
        // first finish leaves 1 and the second leaves 0, which shows the row. When the value
        // started at zero or less, the row was already shown and the count only goes further
        // negative.
        if (--retrySmsNumber==0) {
            renderIVRVerificationView(true);
        }
    }

    /**
     * Set from config in renderIVRVerificationViewWithRetry and decremented in tryDisplayIVR.
     */
    int retrySmsNumber;
    @OnClick(R2.id.btn_confirm)
    public void clickConfirm() {
        if (BaseUtils.isRapidClick500()) return;
        idCardNumber = agvIdCard.getTrimmedText();
        verificationCode = agvCaptcha.getTrimmedText();

        // Checks run in this order: ID number (only when hasIdentity), then an empty OTP, then a
        // short OTP. Each failure shows a message, focuses the matching field and stops before any
        // request is sent.
        if (hasIdentity && TextUtils.isEmpty(idCardNumber)) {
            showToast(getString(R.string.lender_please_input_idcard_number));
            showSoftInput(agvIdCard.getEtContent());
            return;
        } else if (TextUtils.isEmpty(verificationCode)) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_please_input_otp));
            showSoftInput(agvCaptcha.getEtContent());
            return;
        } else if (verificationCode.length() < VERIFICATION_CODE_LENGTH) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_digit_code_incorrect));
            showSoftInput(agvCaptcha.getEtContent());
            return;
        }

        showLoadingDialog();
        sendIdentityAndOtpRequest();
    }


    private void sendIdentityAndOtpRequest() {
        apiHelper.getApi().identityAndOtp(idCardNumber, verificationCode, mobile, purposeWarnCode)
                .subscribe(new IdnObserver<BooleanResponse>(LenderDeleteAccountActivity.this) {
                    @Override
                    protected void onError(Throwable throwable, BooleanResponse booleanResponse) {
                        super.onError(throwable, booleanResponse);
                        // When the server returns this code the whole screen closes. Other errors
                        // leave the user on the form to try again.
                        if (booleanResponse.status.code == API_VERIFY_FAILED_CODE) {
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        // A passed check does not delete anything yet. It opens the first
                        // retention dialog.
                        dismissLoadingDialog();
                        displayRetainDlg();
                    }
                });
    }


    private void displayRetainDlg() {
        LenderConfirmDialog.create(LenderDeleteAccountActivity.this)
                .setTrackContent("dialog_retain_lender")
                .setTitleText(getString(R.string.lender_warm_prompt))
                .setMessage(R.string.ec_retain_dlg_content)
                .setPositiveText(R.string.ec_continue_use)
                .setNegativeText(R.string.ec_confirm_delete)
                .setPositiveListener((dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    backToHome();
                    finish();
                }).setNegativeListener((dialogInterface, i1) -> {
                    dialogInterface.dismiss();
                    displayRetainForceDlg();
                }).show();
    }
    private void displayRetainForceDlg() {
        String customerServiceNumber = userSession.getLenderConfig().customerServiceNumber;
        String contentFormat = getString(R.string.ec_retain_dlg_force_content);
        String content = MessageFormat.format(contentFormat, customerServiceNumber);

        // The span covers the first occurrence of the service number in the formatted text.
        // Example: with content "Call 123 now" and number "123", startIndex is 5 and endIndex is
        // 8.
        int startIndex = content.indexOf(customerServiceNumber);
        int endIndex = startIndex + customerServiceNumber.length();

        SpannableString ss = new SpannableString(content);

        ss.setSpan(YqdUtils.generateClickSpan(this, () -> {
            // Reads the number from the session again when tapped and opens the dialer with it
            // pre-filled, without placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userSession.getLenderConfig().customerServiceNumber));
            startActivity(intent);
        }), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LenderConfirmDialog
                .create(LenderDeleteAccountActivity.this)
                .setTrackContent("dialog_retain_force_lender")
                .setTitleText(getString(R.string.ec_important_tip))
                .setMessageText(ss)
                .setPositiveText(R.string.ec_continue_use)
                .setNegativeText(R.string.ec_confirm_delete)
                .setPositiveListener((dialogInterface, i) -> {
                    backToHome();
                    finish();
                }).setNegativeListener((dialogInterface, i1) -> {
                    dialogInterface.dismiss();
                    showLoadingDialog();
                    sendDeleteAccountRequest();
                }).show();
    }

    private void sendDeleteAccountRequest() {
        apiHelper.getApi().deleteUser(buildRequest()).subscribe(new IdnObserver<DeleteUserResponse>(LenderDeleteAccountActivity.this) {
            @Override
            public void onSuccess(DeleteUserResponse deleteUserResponse) {
                dismissLoadingDialog();
                // COMPLETE logs the user out. PENDING shows the "delete later" notice. Any other
                // status only dismisses the loading dialog and leaves the user on this screen.
                if(DeleteUserResponse.StatusEnum.COMPLETE.name().equals(deleteUserResponse.body.deleteStatus)) {
                    processLogout();
                } else if(DeleteUserResponse.StatusEnum.PENDING.name().equals(deleteUserResponse.body.deleteStatus)) {
                    displayDeleteLaterDlg();
                }
            }
        });
    }

    private void displayDeleteLaterDlg() {
        LenderSingleButtonDialog dlg = LenderSingleButtonDialog.create(LenderDeleteAccountActivity.this)
                .setTrackName("dialog_delete_later")
                .showTitle(getString(R.string.ec_safe_tip))
                .setContent(R.string.ec_delete_user_later_tip)
                .setButtonText(R.string.lender_ok).setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    BaseUtils.showErrorToast(getApplicationContext(), R.string.ec_delete_apply_success);
                    backToHome();
                });
        // The back key does the same as the button: dismiss, show the toast and go home. Returning
        // true consumes the key, and other keys return false so they keep their default handling.
        dlg.setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                BaseUtils.showErrorToast(getApplicationContext(), R.string.ec_delete_apply_success);
                backToHome();
                return true;
            }
            return false;
        });
        dlg.show();
    }

    private void processLogout() {
        // The session is cleared first, then a toast is shown and this screen is closed.
        logout(false,false);
        BaseUtils.showErrorToast(getApplicationContext(),R.string.ec_delete_account_success);
        finish();
    }

    private void backToHome() {
        startActivity(MainActivity.IntentBuilder.with(LenderDeleteAccountActivity.this).home().build());
    }

    /**
     * Parses deleteReasonInJson as an object with a "note" string and a "reasons" array of
     * strings.
     */
    private DeleteAccountRequest buildRequest(){
        List<String> reasonList=new ArrayList<>();
        String reasonNote="";

        try {
            JSONObject jsonObject = new JSONObject(deleteReasonInJson);
            reasonNote = jsonObject.getString("note");

            JSONArray jSONArray=  jsonObject.getJSONArray("reasons");
            for(int i=0;i<jSONArray.length();i++) {
                String item= (String) jSONArray.get(i);
                reasonList.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new DeleteAccountRequest(mobile,reasonList,reasonNote);
    }

    public void sendFetchUserInfoRequest() {
        apiHelper.getApi()
                .fetchUserInfo()
                .subscribe(new IdnObserver<FetchUserResponse>(LenderDeleteAccountActivity.this) {

                    @Override
                    protected void onError(Throwable throwable, FetchUserResponse response) {
                        super.onError(throwable, response);
                        // Without the user profile the screen cannot continue, so any fetch error
                        // closes it.
                        finish();
                    }

                    @Override
                    public void onSuccess(FetchUserResponse fetchUserResponse) {
                        // Fills the mobile used by every later request and copies the profile into
                        // the session. This also sets the session phone that displayCallDlg masks.
                        mobile = fetchUserResponse.body.mobileNumber;
                        renderMobileView();
                        userSession.getUserInfo().userName = fetchUserResponse.body.name;
                        userSession.getUserInfo().userPhone = fetchUserResponse.body.mobileNumber;
                        userSession.getUserInfo().hasPassword = fetchUserResponse.body.hasPassword;
                        userSession.getUserInfo().setUserId(fetchUserResponse.body.traceId);

                        dismissLoadingDialog();
                    }
                });
    }
}
