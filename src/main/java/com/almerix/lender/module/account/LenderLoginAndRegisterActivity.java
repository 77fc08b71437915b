/*
 * Drives the phone-number screen that decides whether a lender logs in or registers. The next-step
 * button is enabled only for a valid number, and a tap sends a pre-check request whose response
 * gives the next page, whether a password exists and whether a marketing popup may show. Before
 * navigating, the protocol and promotion checkbox states go through a LenderProtocolCheckUtils
 * instance, which may show a guidance dialog and continue through callbacks. A CAPTCHA step opens
 * a dialog that resends the pre-check with captcha fields. EventBus events close the screen after
 * a login or registration, and tick the protocol box once the agreement is confirmed on a web
 * page.
 */
package com.almerix.lender.module.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.launch.model.LenderConfigKey;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.utils.LenderProtocolCheckUtils;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.captchadialog.CaptchaDialog;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MobileNumberPreCheckResponse;
import com.lanvano.idnbaselib.model.NextStepType;
import com.lanvano.idnbaselib.model.ProtocolSignStatus;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.events.UserConfirmAgreementEvent;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LenderLoginAndRegisterActivity extends LenderCommonActivity implements TextWatcher {
    /**
     * Bundle key read in initParams for a prefilled number; none of the starters below put it, so
     * their launches fall back to the saved number in initData.
     */
    public static final String INTENT_KEY_PHONE_NUMBER = "phoneNumber";
    @BindView(R.id.etPhoneNumber)
    MobileEditText etPhoneNumber;
    @BindView(R.id.cbReadProtocol)
    InterceptCheckBox cbReadProtocol;
    @BindView(R.id.tvProtocolClickOnTip)
    TextView tvProtocolClickOnTip;
    @BindView(R.id.tvProtocolPrefix)
    TextView tvProtocolPrefix;
    @BindView(R.id.btnNextStep)
    Button btnNextStep;
    @Nullable
    private String phoneNumber;
    /**
     * Passed on unchanged to whichever login, register or live-check screen is opened next.
     */
    private String redirectUrl;
    /**
     * Installed on clRegister so both checkboxes react to touches inside enlarged rectangles added
     * after layout.
     */
    private TouchDelegateComposite touchDelegateComposite;
    /**
     * Mirrors the promotion checkbox; navigation itself reads the checkbox state directly.
     */
    private boolean agreePromotion;
    /**
     * Forwarded to the next screens; defaults to true when absent from the bundle.
     */
    private boolean finishJumpToMain;

    @BindView(R.id.clRegister)
    ConstraintLayout clRegister;
    @BindView(R.id.cbAgreeReceivePromotions)
    CheckBox cbAgreeReceivePromotions;
    @BindView(R.id.groupAgreeReceivePromotions)
    Group groupAgreeReceivePromotions;

    /**
     * Sent as the purpose query parameter of the confirmation page and matched against
     * UserConfirmAgreementEvent.agreement, tying the returned event to this screen's request.
     */
    private final String PROTOCOL_PURPOSE = "INVEST_REGISTER";

    /**
     * 人机验证弹窗
     */
    private CaptchaDialog captchaDialog;

    /**
     * Opens the screen with no redirect URL.
     */
    public static void startLenderLoginAndRegisterActivity(Activity activity) {
        startLenderLoginAndRegisterActivity(activity, null);
    }

    /**
     * Opens the screen with finishJumpToMain set to true.
     */
    public static void startLenderLoginAndRegisterActivity(Activity activity, String redirectUrl) {
        startLenderLoginAndRegisterActivity(activity, redirectUrl, true);
    }

    public static void startLenderLoginAndRegisterActivity(Activity activity, String redirectUrl, boolean finishJumpToMain) {
        Intent intent = new Intent(activity, LenderLoginAndRegisterActivity.class);
        // These extra keys must match the ones read back in initParams and written in saveParams.
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        activity.startActivity(intent);

    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_login_and_register;
    }

    @Override
    protected void initData() {
        super.initData();
        // A number from the extras wins; only a null or empty value falls back to the saved one,
        // whose empty-string default keeps setText from receiving null.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = SharedPreferenceUtils.getString2(this, "userMobile", "");
        }
        etPhoneNumber.setText(phoneNumber);
        // The loading dialog covers the register config fetch, and the callback dismisses it
        // whatever map it receives.
        showLoadingDialog();
        AppGeneralConfigUtils.getInstance().sendGetGeneralConfigRequest(this, LenderConfigKey.getRegisterConfigKeyList(),
                map -> dismissLoadingDialog());
    }

    @Override
    protected void initView() {
        super.initView();
        etPhoneNumber.addTextChangedListener(this);

        // The cast assumes the right toolbar icon sits directly inside a Toolbar; its right margin
        // becomes 26 dp converted to pixels.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) ivToolbarRightIcon.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dpToPx(this, 26);

        ivToolbarRightIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.base_ic_ojk_afpi));
        // Protocol and promotion setup both read values from AppGeneralConfigUtils.
        intReadProtocolView();
        initAgreeReceivePromotions();
        initTouchDelegate();
    }

    /**
     * With agreement_read_method equal to "FORCE_READ", the checkbox, tip and linked text are
     * hidden and neither listener nor interceptor is installed; any other value, including a
     * missing one, shows them and wires the box up.
     */
    public void intReadProtocolView() {
        if (TextUtils.equals((CharSequence) AppGeneralConfigUtils.getInstance().getConfig("app_config.agreement_read_method"), "FORCE_READ")) {
            tvProtocolClickOnTip.setVisibility(View.GONE);
            cbReadProtocol.setVisibility(View.GONE);
            tvProtocolPrefix.setVisibility(View.GONE);
        } else {
            tvProtocolClickOnTip.setVisibility(View.VISIBLE);
            cbReadProtocol.setVisibility(View.VISIBLE);
            tvProtocolPrefix.setVisibility(View.VISIBLE);
            renderProtocolTextView();
            initCheckBox();
        }
    }

    private void initCheckBox() {
        // The tip is shown only while unchecked, and INVISIBLE keeps its layout space; every
        // change also hides the keyboard and reports to both tracking helpers.
        cbReadProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvProtocolClickOnTip.setVisibility(View.INVISIBLE);
            } else {
                tvProtocolClickOnTip.setVisibility(View.VISIBLE);
            }
            hideSoftInput();
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        // With the confirm-field config on, the box gets an interceptor that opens the
        // confirmation page, and the tick arrives later in onEventUserConfirmAgreement; otherwise
        // the box simply starts from the register_protocol default.
        if (isNeedConfirmProtocol()) {
            // 注册流程未勾选协议时会提示到webview中签署协议，签署完成后的event中携带用户确认的协议，若用户确认注册流程的隐私协议则勾选
            checkedInterceptor = () -> {
                goRegisterWithConfirmProtocol();
                return true;
            };
            cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
        } else {
            boolean defaultProtocolSelected = AppGeneralConfigUtils.getInstance().getRegisterPageDefaultSelected().register_protocol;
            cbReadProtocol.setChecked(defaultProtocolSelected);
        }
    }


    /**
     * Kept as a field so onEventUserConfirmAgreement can reinstall it after detaching it for a
     * programmatic tick; stays null when confirmation is not required.
     */
    private InterceptCheckBox.CheckedInterceptor checkedInterceptor;


    /**
     * Hit rectangles are read inside post() so they use bounds from a finished layout. The
     * protocol box grows by ds30 left, top and right and by ds10 below, while the promotion box
     * grows by ds10 above and ds30 on the other three sides.
     */
    private void initTouchDelegate() {
        touchDelegateComposite = new TouchDelegateComposite(new ViewStub(this));
        clRegister.setTouchDelegate(touchDelegateComposite);

        cbReadProtocol.post(() -> {
            Rect delegCheckBoxRect = new Rect();
            cbReadProtocol.getHitRect(delegCheckBoxRect);
            int delta = getResources().getDimensionPixelSize(R.dimen.ds30);

            int verticalDelta = getResources().getDimensionPixelSize(R.dimen.ds10);
            delegCheckBoxRect.left -= delta;
            delegCheckBoxRect.top -= delta;
            delegCheckBoxRect.right += delta;
            delegCheckBoxRect.bottom += verticalDelta;
            touchDelegateComposite.addDelegate(cbReadProtocol, delegCheckBoxRect);
        });
        cbAgreeReceivePromotions.post(() -> {
            Rect delegCheckBoxRect = new Rect();
            cbAgreeReceivePromotions.getHitRect(delegCheckBoxRect);
            int delta = getResources().getDimensionPixelSize(R.dimen.ds30);
            int verticalDelta = getResources().getDimensionPixelSize(R.dimen.ds10);
            delegCheckBoxRect.left -= delta;
            delegCheckBoxRect.top -= verticalDelta;
            delegCheckBoxRect.right += delta;
            delegCheckBoxRect.bottom += delta;


            touchDelegateComposite.addDelegate(cbAgreeReceivePromotions, delegCheckBoxRect);
        });
    }

    private void initAgreeReceivePromotions() {
        // The display switch defaults to true when the key is absent.
        boolean shown = AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.register_page_display_promotion_switch", Boolean.TRUE);
        groupAgreeReceivePromotions.setVisibility(shown ? View.VISIBLE : View.GONE);
        agreePromotion = AppGeneralConfigUtils.getInstance().getRegisterPageDefaultSelected().promotion;
        // 不显示推广勾选框时默认同意
        if (!shown) {
            // When the box is hidden it is still ticked, so the promotion state read from the
            // checkbox during navigation is true.
            agreePromotion = true;
        }
        cbAgreeReceivePromotions.setChecked(agreePromotion);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Missing keys give empty strings for the number and URL, and true for finishJumpToMain.
        phoneNumber = bundle.getString(INTENT_KEY_PHONE_NUMBER, "");
        redirectUrl = bundle.getString("redirect_url", "");
        finishJumpToMain = bundle.getBoolean("finishJumpToMain", true);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putString("redirect_url", redirectUrl);
        bundle.putBoolean("finishJumpToMain", finishJumpToMain);
    }


    @OnClick(R.id.btnNextStep)
    public void clickNextStepBtn(View view) {
        // Returns without any request when isRapidClick500 reports true.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        goToCheckMobile();
    }


    private void goToCheckMobile() {
        // The trimmed text is taken once here; a later captcha retry reuses this value rather than
        // rereading the field.
        phoneNumber = etPhoneNumber.getTrimmedText();
        sendMobileNumberPreCheckRequest(null, null);
    }

    private void sendMobileNumberPreCheckRequest(String captcha, String captchaKey) {
        showLoadingDialog();
        // Both captcha values must be non-empty: the first call from goToCheckMobile passes null
        // and null, so withCaptcha is false and only the number and fixed fields are sent.
        final boolean withCaptcha = !TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(captchaKey);

        HashMap<String, String> map = new HashMap<>();
        map.put("mobileNumber", phoneNumber);
        if (withCaptcha) {
            map.put("captcha", captcha);
            map.put("captchaKey", captchaKey);
        }
        map.put("selectedSDKType", SdkType.IDN_FIN.name());
        // 用户登录前传false
        map.put("identitySelect", String.valueOf(false));

        apiHelper.getApi().mobileNumberPreCheck(map).subscribe(new IdnObserver<MobileNumberPreCheckResponse>(this) {
            @Override
            protected void onError(Throwable e, MobileNumberPreCheckResponse response) {
                super.onError(e, response);
                // An INVALID_CAPTCHA error keeps the dialog open with a fresh challenge; any other
                // error closes it. Both helpers do nothing when the dialog is not showing, so
                // errors on the first pre-check stop after super.onError.
                if (response.status.code == LenderResponseCode.INVALID_CAPTCHA.code) {
                    refreshGenerateCaptchaView();
                } else {
                    dismissGenerateCaptchaView();
                }
            }

            @Override
            public void onSuccess(MobileNumberPreCheckResponse responseBean) {
                dismissLoadingDialog();
                processMobileVerificationResponse(responseBean, withCaptcha);
            }
        });
    }


    /**
     * When the request carried a captcha, the answered dialog is reset and closed before
     * continuing; nextPage is mapped to a NextStepType by name.
     */
    private void processMobileVerificationResponse(MobileNumberPreCheckResponse responseBean, boolean showCaptchaView) {
        if (showCaptchaView) {
            checkGenerateCaptchaViewSuccess();
        }

        final boolean hasPassword = responseBean.body.hasPassword;
        final NextStepType nextStepType = NextStepType.fromName(responseBean.body.nextPage);
        dealProtocolCheck(responseBean.body.showingMarketingProtocolPopup, nextStepType, hasPassword);
    }

    private void dealProtocolCheck(boolean showingMarketingProtocolPopup, NextStepType nextStepType, boolean hasPassword) {
        // Both checkbox states are captured now. onAgreed ticks whichever box is unticked so the
        // next screen receives promotion consent, then navigates; onRejected navigates only for
        // the three listed statuses and otherwise leaves the user on this screen.
        LenderProtocolCheckUtils protocolCheckUtils = new LenderProtocolCheckUtils(this, cbReadProtocol.isChecked(), cbAgreeReceivePromotions.isChecked(), new LenderProtocolCheckUtils.Callback() {
            @Override
            public void openWebPage(String pageUrl) {
                openProtocol(pageUrl);
            }

            @Override
            public void onAgreed(ProtocolSignStatus guideStatus) {
                if (!cbAgreeReceivePromotions.isChecked()) {
                    cbAgreeReceivePromotions.setChecked(true);
                }
                if (!cbReadProtocol.isChecked()) {
                    cbReadProtocol.setChecked(true);
                }
                gotoLenderNextStep(nextStepType, hasPassword);
            }

            @Override
            public void onRejected(ProtocolSignStatus guideStatus) {
                if (guideStatus == ProtocolSignStatus.ALL_AGREE
                        || guideStatus == ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL || guideStatus == ProtocolSignStatus.DISAGREE_PROMOTION_WITH_DIVERSION) {
                    gotoLenderNextStep(nextStepType, hasPassword);
                }
            }
        });

        // Under FORCE_READ, a status of ALL_DISAGREE or ONLY_AGREE_READ_PROTOCOL is rewritten to
        // DISAGREE_PROMOTION_WITH_DIVERSION; the guidance dialog appears with it only when the
        // server asked for the popup, otherwise the promotion box is ticked and navigation
        // proceeds. Any other status navigates directly.
        ProtocolSignStatus protocolSignStatus = protocolCheckUtils.getSignStatus();
        if (TextUtils.equals((CharSequence) AppGeneralConfigUtils.getInstance().getConfig("app_config.agreement_read_method"), "FORCE_READ")) {
            if (protocolSignStatus == ProtocolSignStatus.ALL_DISAGREE || protocolSignStatus == ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL) {
                protocolSignStatus = ProtocolSignStatus.DISAGREE_PROMOTION_WITH_DIVERSION;
                if (showingMarketingProtocolPopup) {
                    protocolCheckUtils.showGuidanceDialog(protocolSignStatus);
                } else {
                    cbAgreeReceivePromotions.setChecked(true);
                    gotoLenderNextStep(nextStepType, hasPassword);
                }
            } else {
                gotoLenderNextStep(nextStepType, hasPassword);
            }
        } else {
            // Without FORCE_READ, ALL_AGREE navigates at once; ALL_DISAGREE and
            // ONLY_AGREE_PROMOTION always show the dialog, whatever the popup flag; the remaining
            // statuses show it only with the popup flag, or else tick the promotion box and
            // continue.
            boolean needPopDialog = protocolSignStatus != ProtocolSignStatus.ALL_AGREE;
            if (needPopDialog) {
                if (protocolSignStatus == ProtocolSignStatus.ALL_DISAGREE || protocolSignStatus == ProtocolSignStatus.ONLY_AGREE_PROMOTION) {
                    protocolCheckUtils.showGuidanceDialog(protocolSignStatus);
                } else {
                    if (showingMarketingProtocolPopup) {
                        protocolCheckUtils.showGuidanceDialog(protocolSignStatus);
                    } else {
                        cbAgreeReceivePromotions.setChecked(true);
                        gotoLenderNextStep(nextStepType, hasPassword);
                    }
                }
            } else {
                gotoLenderNextStep(nextStepType, hasPassword);
            }
        }
    }

    /**
     * LOGIN and LOGIN_WITH_OTP open the password screen when a password exists and the OTP screen
     * otherwise, passing whether OTP is required and the promotion checkbox state; CAPTCHA stays
     * here and shows the dialog; values not listed do nothing.
     */
    private void gotoLenderNextStep(NextStepType nextStepType, boolean hasPassword) {
        switch (nextStepType) {
            case LOGIN:
            case LOGIN_WITH_OTP:
                if (hasPassword) {
                    LoginByPasswordActivity.startLoginByPasswordActivity(
                            this, phoneNumber, redirectUrl, nextStepType == NextStepType.LOGIN_WITH_OTP, cbAgreeReceivePromotions.isChecked(), finishJumpToMain);
                } else {
                    LoginByOtpActivity.startLoginByOtpActivity(
                            this, phoneNumber, redirectUrl, nextStepType == NextStepType.LOGIN_WITH_OTP, cbAgreeReceivePromotions.isChecked(), finishJumpToMain);
                }
                break;
            case REGISTER:
                LenderRegisterActivity.startLenderRegisterActivity(this, phoneNumber, redirectUrl, cbAgreeReceivePromotions.isChecked(), finishJumpToMain);
                break;
            case CAPTCHA:
                showCaptchaCodeDialog();
                break;
            case LOGIN_WITH_LIVING:
            case LOGIN_WITH_LIVING_OTP:
                // The live-check screen receives the follow-up flags in this bundle together with
                // the phone number.
                Bundle bundle = new Bundle();
                bundle.putString("redirectUrl", redirectUrl);
                bundle.putBoolean("withOtp", nextStepType == NextStepType.LOGIN_WITH_LIVING_OTP);
                bundle.putBoolean("hasPassword", hasPassword);
                bundle.putBoolean("finishJumpToMain", finishJumpToMain);
                LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this, new LiveDetectionArgs(1, phoneNumber, bundle));
                break;
        }
    }

    /**
     * 打开协议页面
     */
    public void openProtocol(String pageUrl) {
        // The configured web server URL keeps its other parts while its path is replaced by
        // pageUrl.
        String protocolURL = Uri.parse(appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path(pageUrl)
                .build()
                .toString();
        jumpToWebPage(protocolURL);
    }

    /**
     * 打开需要确认的注册协议页面，确认结果通过 purpose 在 {@link #onEventUserConfirmAgreement} 中回传
     */
    private void goRegisterWithConfirmProtocol() {
        // Same base URL, with confirm=true and the purpose query parameters; the page's
        // confirmation returns as a UserConfirmAgreementEvent.
        String protocolURL = Uri.parse(appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path("webview/static-agreement/EASYCASH_IDN_REGISTER")
                .appendQueryParameter("confirm", "true")
                .appendQueryParameter("purpose", PROTOCOL_PURPOSE)
                .build()
                .toString();
        jumpToWebPage(protocolURL);
    }

    private boolean isNeedConfirmProtocol() {
        // Defaults to false when the key is absent, which leaves the plain checkbox behaviour.
        return AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.agreement_need_confirm_field", false);
    }

    private void showCaptchaCodeDialog() {
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(this);
        }
        // The callback is set again on each showing; a submitted captcha and key resend the
        // pre-check, and its response runs through processMobileVerificationResponse with
        // withCaptcha true.
        captchaDialog.setVerifyCallback(new CaptchaDialog.ICaptchaVerifyCallback() {
            @Override
            public void onVerifyCaptcha(String inputCaptcha, String captchaKey) {
                sendMobileNumberPreCheckRequest(inputCaptcha, captchaKey);
            }
        });
        captchaDialog.show();
    }

    @OnCheckedChanged(R.id.cbAgreeReceivePromotions)
    public void checkedAgreeReceivePromotions(CompoundButton buttonView, boolean isChecked) {
        // Keeps the field in step with the box and hides the keyboard.
        agreePromotion = isChecked;
        hideSoftInput();
    }

    /**
     * 请求失败时关闭验证码弹框，无需处理重置逻辑
     */
    private void dismissGenerateCaptchaView() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * 验证码校验成功，重置弹框输入并关闭弹框
     */
    private void checkGenerateCaptchaViewSuccess() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            // Input is reset before dismissing, so the reused dialog opens empty on the next
            // CAPTCHA step.
            captchaDialog.resetInput();
            captchaDialog.dismiss();
        }
    }

    /**
     * 生成动态验证码view请求时，验证码错误
     */
    private void refreshGenerateCaptchaView() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            // The wrong answer is cleared and a new captcha key requested, leaving the dialog open
            // for another try.
            captchaDialog.clearInput();
            captchaDialog.requestCaptchaKey();
        }
    }

    private CharSequence getProtocolText() {
        String privacyPolicyStr = getString(R.string.lender_privacy_policy);
        String termsOfUseStr = getString(R.string.lender_terms_of_use);
        String repaymentAuthorizedStr = getString(R.string.lender_authorization);


        String prefixTemplate = getString(R.string.lender_protocol_prefix_3);
        // MessageFormat fills the template with the three link labels, and each span covers the
        // first occurrence of its label: a label found at index 12 with length 14 spans 12 to 26.
        String prefixStr = MessageFormat.format(prefixTemplate, privacyPolicyStr, termsOfUseStr, repaymentAuthorizedStr);

        int privacyPolicyStart = prefixStr.indexOf(privacyPolicyStr);
        int privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr.length();

        int termsOfUseStart = prefixStr.indexOf(termsOfUseStr);
        int termsOfUseEnd = termsOfUseStart + termsOfUseStr.length();

        int repaymentAuthorizedStart = prefixStr.indexOf(repaymentAuthorizedStr);
        int repaymentAuthorizedEnd = repaymentAuthorizedStart + repaymentAuthorizedStr.length();
        SpannableString spannableString = new SpannableString(prefixStr);
        spannableString.setSpan(
                YqdUtils.generateClickSpan(this, () -> {
                    openProtocol("webview/static-agreement/EASYCASH_IDN_REGISTER");
                }),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                YqdUtils.generateClickSpan(this, () -> {
                    openProtocol("webview/static-agreement/INVESTAJA_TERMS_OF_USE");
                }),
                termsOfUseStart,
                termsOfUseEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                YqdUtils.generateClickSpan(this, () -> {
                    openProtocol("webview/static-agreement/ELECTRONIC_SIGNATURE_AUTHORIZATION");
                }),
                repaymentAuthorizedStart,
                repaymentAuthorizedEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void renderProtocolTextView() {
        // LinkMovementMethod lets the click spans receive taps.
        tvProtocolPrefix.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolPrefix.setText(getProtocolText());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit re-evaluates whether the next-step button is enabled.
        updateBtnDoneState();
    }

    private void updateBtnDoneState() {
        // Validity is judged on the trimmed text, the same value the pre-check sends.
        btnNextStep.setEnabled(FieldRuleUtils.isValidPhoneNumber(etPhoneNumber.getTrimmedText()));
    }


    @Override
    @NonNull
    protected String secureCheckMobileNum() {
        // Supplies the trimmed field text, not the stored phoneNumber field.
        return etPhoneNumber.getTrimmedText();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventUserLoginOrRegisterSuccess event) {
        // Any login or registration success event closes this screen.
        finish();
    }


    /**
     * 注册流程未勾选协议时会提示到webview中签署协议，签署完成后的event中携带用户确认的协议，若用户确认注册流程的隐私协议则勾选
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(UserConfirmAgreementEvent event) {
        // Events for other purposes are ignored and left in the sticky queue. A matching event is
        // removed so it is not delivered again, and the interceptor is detached around
        // setChecked(true) so the tick bypasses it, then restored.
        if (PROTOCOL_PURPOSE.equals(event.agreement)) {
            EventBus.getDefault().removeStickyEvent(event); //清除sticky event
            cbReadProtocol.setCheckedInterceptor(null);
            cbReadProtocol.setChecked(true);
            cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
        }

    }

    /**
     * Each lifecycle helper delegates to LifecycleUtils with this activity and returns its
     * Disposable to the caller.
     */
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
