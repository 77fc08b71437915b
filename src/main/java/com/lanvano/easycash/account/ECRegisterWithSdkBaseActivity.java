/*
 * Runs a phone-number-first entry screen: the number goes to a pre-check endpoint, and the reply
 * routes the user to a borrower (IDN_YQD) or lender (IDN_FIN) login, liveness check, registration
 * or captcha step. initSelectedSdk fetches core configs, and onGeneralConfigReady then calls the
 * subclass hooks. Before any routing, checkProtocolStatus checks both checkboxes against the
 * configured read mode and may show a guidance dialog whose callbacks resume the same routing.
 * jumpToSdkType starts as IDN_YQD and is overwritten by each pre-check reply. It picks protocol
 * URLs, back navigation and the post-login main screen. IP registration races a Handler timeout,
 * with ipCheckFinished keeping the two from both navigating.
 */
package com.lanvano.easycash.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.facebook.appevents.AppEventsLogger;
import com.almerix.lender.LenderApp;
import com.almerix.lender.module.account.LenderRegisterActivity;
import com.almerix.lender.module.account.LoginByOtpActivity;
import com.almerix.lender.module.account.LoginByPasswordActivity;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.livecheck.model.LendLiveDetectionArgs;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.network.ServerApiConfig;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.account.widget.IpRegisterUtils;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.event.AppsFlyerInfoGainSuccess;
import com.lanvano.easycash.models.event.UserConfirmAgreementStickyEvent;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.ProtocolCheckUtils;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.CaptchaDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.MobileNumberPreCheckResponse;
import com.lanvano.idnbaselib.model.NextStepType;
import com.lanvano.idnbaselib.model.OperationTabConfig;
import com.lanvano.idnbaselib.model.PageConfigResponse;
import com.lanvano.idnbaselib.model.ProtocolSignStatus;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.MD5Util;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base. Subclasses supply getLayoutID and the three process* hooks. Nothing in this class
 * calls the public init*, deal* and render* setup methods, so the subclass must call them and
 * choose their order.
 */
public abstract class ECRegisterWithSdkBaseActivity extends EasyCashCommonActivity implements TextWatcher {

    @BindView(R.id.et_phone_number)
    MobileEditText etPhoneNumber;
    @BindView(R.id.cb_read_protocol)
    InterceptCheckBox cbReadProtocol;
    @BindView(R.id.cb_agree_receive_promotions)
    CheckBox cbAgreeReceivePromotions;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.cl_register)
    ConstraintLayout clRegister;
    @BindView(R.id.siv_award_content)
    ShapeableImageView sivAwardContent;
    @BindView(R.id.tv_award_content)
    TextView tvAwardContent;
    @BindView(R.id.group_agree_receive_promotions)
    Group groupAgreeReceivePromotions;
    @BindView(R.id.tv_protocol_prefix)
    TextView tvProtocolPrefix;
    @BindView(R.id.rl_award_content)
    RelativeLayout rlAwardContent;

    @BindView(R.id.tv_phone_number_check_tip)
    TextView tvPhoneNumberCheckTip;

    /**
     * Used as the Context for event logging, and cast to Activity when starting registration
     * screens. It is not assigned in this class, so it must hold an Activity before those paths
     * run.
     */
    public Context context;
    /**
     * Kept so autoCheckProtocol can remove the interceptor for a moment and put the same one back.
     * It stays null unless dealRegisterProtocolSwitch found agreementNeedConfirm set.
     */
    private InterceptCheckBox.CheckedInterceptor checkedInterceptor;
    /**
     * Follows the promotions checkbox through checkedAgreeReceivePromotions and the config
     * defaults. The routing code reads the checkbox directly, not this field.
     */
    private boolean agreePromotion;
    private TouchDelegateComposite touchDelegateComposite;
    private CaptchaDialog captchaDialog;
    /**
     * Taken from the latest pre-check reply. It chooses between the password and OTP login screens
     * and is copied into the session user info.
     */
    private boolean hasPassword;
    /**
     * Set from body.nextPage on each successful pre-check. It is null until the first reply
     * arrives, and both gotoEcNextStep and gotoLenderNextStep switch on it.
     */
    private NextStepType nextStepType;
    // 当前页面的sdk类型
    public SdkType jumpToSdkType;
    /**
     * Rebuilt on every checkProtocolStatus call, so its callbacks capture that call's SDK type and
     * the checkbox states at that moment.
     */
    private ProtocolCheckUtils protocolCheckUtils;
    /**
     * Sent as the purpose query parameter of the borrower confirmation page.
     * onEventUserConfirmAgreement matches incoming events against it.
     */
    private final String loanRegisterPurpose = "LOAN_REGISTER";
    /**
     * Lender counterpart of loanRegisterPurpose, sent by the lender confirmation URL and matched
     * the same way.
     */
    private final String investRegisterPurpose = "INVEST_REGISTER";
    /**
     * Reset to false when an IP registration starts and set to true only by the timeout. The
     * IpRegisterUtils callbacks read it to avoid a second navigation.
     */
    private boolean ipCheckFinished;
    //ip注册工具类
    public IpRegisterUtils ipRegisterUtils = new IpRegisterUtils(this);

    //IP注册超时的倒计时任务，超时后回退到普通注册流程
    public Handler handler = new Handler();
    /**
     * Fires only if neither IpRegisterUtils callback removed it first. It opens the OTP register
     * page and then marks the check finished, so a late callback returns early.
     */
    Runnable ipTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            goECRegisterPage();
            ipCheckFinished = true;
        }
    };

    /**
     * Defaults to the borrower SDK, so the first pre-check sends selectedSDKType IDN_YQD until a
     * reply changes it.
     */
    public ECRegisterWithSdkBaseActivity() {
        this.jumpToSdkType = SdkType.IDN_YQD;
    }

    /**
     * EventBus dispatches by parameter type, so this overload and the next both close the screen
     * once any login or register flow reports completion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterFlowFinish event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventUserLoginOrRegisterSuccess event) {
        finish();
    }

    /**
     * Sticky, so a confirmation posted before this subscriber registered is still delivered.
     * Events with another purpose are left untouched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(UserConfirmAgreementStickyEvent event) {
        if (loanRegisterPurpose.equals(event.purpose) || investRegisterPurpose.equals(
                event.purpose)) {
            // 自动打钩
            EventBus.getDefault().removeStickyEvent(event);
            // The sticky event is removed above so it is not applied again on a later
            // registration. autoCheckProtocol then ticks the box without going through the
            // interceptor, which would otherwise reopen the confirmation page.
            cbReadProtocol.postDelayed(this::autoCheckProtocol, 100);
        }
    }

    /**
     * Only records the choice and hides the keyboard. The routing code reads the checkbox itself
     * when it needs the value.
     */
    @OnCheckedChanged(R.id.cb_agree_receive_promotions)
    public void checkedAgreeReceivePromotions(CompoundButton buttonView, boolean isChecked) {
        agreePromotion = isChecked;
        hideSoftInput();
    }


    @OnClick(R.id.btn_next_step)
    public void clickBtnNextStep(View view) {
        // Ignores taps that come within 500 ms of the previous one, so a double tap cannot start
        // two pre-check requests.
        if (BaseUtils.isRapidClick500()) return;
        // The first request carries no captcha, which makes hidePop false in the reply handler.
        sendMobileNumberPreCheckRequest(null, null);
    }


    /**
     * Clears the typed code before dismissing, because it runs after a captcha passed.
     * dismissCaptchaDialog keeps the code for other errors.
     */
    private void hideCaptchaDialog() {
        if (null != captchaDialog && captchaDialog.isShowing()) {
            captchaDialog.clearCode();
            captchaDialog.dismiss();
        }
    }

    /**
     * Decides whether to route now, tick the promotions box and route, or show a guidance dialog.
     * Example: in checkbox mode with only the read protocol ticked and
     * showingMarketingProtocolPopup false, the last else branch ticks promotions and calls
     * proceedWithSdk. If that popup flag is true, the dialog opens with ONLY_AGREE_READ_PROTOCOL
     * instead.
     */
    private void checkProtocolStatus(boolean showingMarketingProtocolPopup, SdkType selectedSDKType) {
        protocolCheckUtils = new ProtocolCheckUtils(this,
                cbReadProtocol.isChecked(),
                cbAgreeReceivePromotions.isChecked(),
                new ProtocolCheckUtils.Callback() {
                    @Override
                    public void onAgree(ProtocolSignStatus protocolSignStatus) {
                        // Agreeing in the dialog ticks whichever boxes are still unticked before
                        // routing, so the next screens receive the promotions choice as true.
                        if (!cbAgreeReceivePromotions.isChecked()) {
                            cbAgreeReceivePromotions.setChecked(true);
                        }
                        if (!cbReadProtocol.isChecked()) {
                            cbReadProtocol.setChecked(true);
                        }
                        proceedWithSdk(selectedSDKType);
                    }

                    @Override
                    public void onCancel(ProtocolSignStatus status) {
                        // A cancelled dialog still routes for these three statuses. Any other
                        // status leaves the user on this page.
                        if (status == ProtocolSignStatus.ALL_AGREE ||
                                status == ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL ||
                                status == ProtocolSignStatus.DISAGREE_PROMOTION_WITH_DIVERSION) {
                            proceedWithSdk(selectedSDKType);
                        }
                    }

                    @Override
                    public void onProtocolClick(int type) {
                        openProtocol(type);
                    }
                });
        // Computed from the two checkbox values passed to the constructor above, not read from the
        // views again.
        ProtocolSignStatus status = protocolCheckUtils.getProtocolSignStatus();
        if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")) {
            // 强制阅读模式
            if (status == ProtocolSignStatus.ALL_DISAGREE || status == ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL) {
                // 阅读了协议 但是营销禁止
                if (showingMarketingProtocolPopup) {
                    // Cancelling this dialog still routes, because
                    // DISAGREE_PROMOTION_WITH_DIVERSION is one of the statuses onCancel accepts.
                    protocolCheckUtils.showGuidanceDialog(ProtocolSignStatus.DISAGREE_PROMOTION_WITH_DIVERSION);
                } else {
                    // With no marketing popup configured, promotions consent is ticked without
                    // asking and the flow continues.
                    cbAgreeReceivePromotions.setChecked(true);
                    proceedWithSdk(selectedSDKType);
                }
            } else {
                // 阅读营销同意，阅读了协议 营销同意了
                proceedWithSdk(selectedSDKType);
            }
        } else {
            // 复选模式
            if (status == ProtocolSignStatus.ALL_AGREE) {
                // 阅读营销同意，阅读了协议 营销同意了
                proceedWithSdk(selectedSDKType);
            } else if (status == ProtocolSignStatus.ALL_DISAGREE || status == ProtocolSignStatus.ONLY_AGREE_PROMOTION) {
                // 两个都没有同意，再次进行弹窗
                protocolCheckUtils.showGuidanceDialog(status);
            } else {
                // Any remaining status lands here and follows the same popup-or-auto-tick rule as
                // the force-read branch.
                if (showingMarketingProtocolPopup) {
                    protocolCheckUtils.showGuidanceDialog(status);
                } else {
                    cbAgreeReceivePromotions.setChecked(true);
                    proceedWithSdk(selectedSDKType);
                }
            }
        }
    }

    /**
     * Keeps any typed code. It is used for pre-check errors other than an invalid captcha.
     */
    private void dismissCaptchaDialog() {
        if (null != captchaDialog && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * Starts lender registration with the trimmed number and the current promotions choice.
     * context must be an Activity for the cast.
     */
    private void jumpToLenderRegister() {
        LenderRegisterActivity.startLenderRegisterActivity(
                ((Activity) context),
                etPhoneNumber.getTrimmedText(),
                null,
                cbAgreeReceivePromotions.isChecked(),
                true);
    }

    /**
     * Installed as the protocol checkbox interceptor. It opens the confirmation page and returns
     * true. The box is ticked later through onEventUserConfirmAgreement when an event with a
     * matching purpose arrives.
     */
    private boolean interceptProtocolCheck() {
        jumpToConfirmRegisterProtocol();
        return true;
    }

    /**
     * Lender and borrower use different base URLs and web screens. Both add confirm=true and a
     * purpose value that the sticky-event handler checks.
     */
    private void jumpToConfirmRegisterProtocol() {
        if (isLenderUser()) {
            LenderWebViewActivity.startWebActivity(this, Uri.parse(ServerApiConfig.getInstance().getWebServer2()).buildUpon()
                    .path("webview/static-agreement/INVESTAJA_REGISTER")
                    .appendQueryParameter("confirm", "true")
                    .appendQueryParameter("purpose", investRegisterPurpose)
                    .build()
                    .toString());
        } else {
            jumpToWebPage(Uri.parse(appGlobal.serverConfig.getApiServer().toString()).buildUpon()
                    .path("webview/static-agreement/EASYCASH_IDN_REGISTER")
                    .appendQueryParameter("confirm", "true")
                    .appendQueryParameter("purpose", loanRegisterPurpose)
                    .build()
                    .toString());
        }
    }

    /**
     * Routes a borrower after the protocol check. Every login-type step reports the page view as
     * "old", REGISTER reports "new", and CAPTCHA reports nothing. Any step not listed is a no-op.
     */
    private void gotoEcNextStep() {
        switch (nextStepType) {
            case LOGIN:
                // The same LOGIN step opens the password screen or the OTP screen depending on the
                // hasPassword flag from the pre-check reply.
                if (hasPassword) {
                    ECLoginByPasswordV2Activity.startLoginByPasswordV2Activity(this,
                            etPhoneNumber.getTrimmedText(), null, cbAgreeReceivePromotions.isChecked(), null, true);
                } else {
                    ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(this, etPhoneNumber.getTrimmedText(),
                            null, cbAgreeReceivePromotions.isChecked(), null, true, false);
                }
                reportSdkPageView("old");
                break;
            case LOGIN_WITH_OTP:
                // Same OTP screen as the LOGIN branch, with the last flag set to true.
                ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(this, etPhoneNumber.getTrimmedText(),
                        null, cbAgreeReceivePromotions.isChecked(), null, true, true);
                reportSdkPageView("old");
                break;
            case LOGIN_WITH_LIVING:
            case LOGIN_WITH_LIVING_OTP:
                // Both liveness steps share one bundle. withOtp is true only for
                // LOGIN_WITH_LIVING_OTP, and the other values come from the pre-check reply and
                // the promotions box.
                Bundle bundle = new Bundle();
                bundle.putBoolean("withOtp", (nextStepType == NextStepType.LOGIN_WITH_LIVING_OTP));
                bundle.putBoolean("hasPassword", hasPassword);
                bundle.putBoolean("finishJumpToMain", true);
                bundle.putBoolean("agreePromotion", cbAgreeReceivePromotions.isChecked());
                ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this, new LiveDetectionArgs(2, etPhoneNumber.getTrimmedText(), bundle));
                reportSdkPageView("old");
                break;
            case REGISTER:
                proceedRegister();
                reportSdkPageView("new");
                break;
            case CAPTCHA:
                // The captcha dialog's submission calls sendMobileNumberPreCheckRequest again, so
                // a passed captcha comes back through handlePreCheckResult and this switch.
                showCaptchaCodeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Lender counterpart of gotoEcNextStep. LOGIN and LOGIN_WITH_OTP share one branch and pass a
     * flag telling which one it was. No page-view event is reported here.
     */
    private void gotoLenderNextStep() {
        switch (nextStepType) {
            case LOGIN:
            case LOGIN_WITH_OTP:
                if (hasPassword) {
                    LoginByPasswordActivity.startLoginByPasswordActivity(this,
                            etPhoneNumber.getTrimmedText(), null,
                            nextStepType == NextStepType.LOGIN_WITH_OTP,
                            cbAgreeReceivePromotions.isChecked(), true);
                } else {
                    LoginByOtpActivity.startLoginByOtpActivity(this,
                            etPhoneNumber.getTrimmedText(), null,
                            nextStepType == NextStepType.LOGIN_WITH_OTP,
                            cbAgreeReceivePromotions.isChecked(), true);
                }
                break;
            case LOGIN_WITH_LIVING:
            case LOGIN_WITH_LIVING_OTP:
                Bundle bundle = new Bundle();
                bundle.putBoolean("withOtp", (nextStepType == NextStepType.LOGIN_WITH_LIVING_OTP));
                bundle.putBoolean("hasPassword", hasPassword);
                bundle.putBoolean("finishJumpToMain", true);
                bundle.putBoolean("agreePromotion", cbAgreeReceivePromotions.isChecked());
                // Uses the liveness args class by its full name, with 1 where the borrower path
                // passes 2.
                LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this, new com.almerix.livenessdetection.facev5.models.LiveDetectionArgs(1, etPhoneNumber.getTrimmedText(), bundle));
                break;
            case REGISTER:
                jumpToLenderRegister();
                break;
            case CAPTCHA:
                showCaptchaCodeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Routes by the SDK type from the pre-check reply. A type other than the two listed skips
     * navigation but is still logged. The logged content is the MD5 of the trimmed number, not the
     * number itself.
     */
    private void proceedWithSdk(SdkType selectedSDKType) {
        switch (selectedSDKType) {
            case IDN_YQD:
                gotoEcNextStep();
                break;
            case IDN_FIN:
                gotoLenderNextStep();
                break;
        }
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder().key("sdkType").value(selectedSDKType.name())
                .key("content").value(MD5Util.md5(etPhoneNumber.getTrimmedText()));
        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.SDK_SELECT_NEXT_STEP, jsonParamsBuilder.build());
    }


    /**
     * With IP registration enabled, the OTP register page is opened only after IP registration
     * fails or times out.
     */
    private void proceedRegister() {
        if (userSession.getEcConfig().isSupportRegisterByIp) {
            requestIpRegister();
        } else {
            goECRegisterPage();
        }
    }

    /**
     * Runs as the fetchCoreConfigs callback. BORROWER and NONE share the borrower hook, an unknown
     * type runs no click hook, and processGetGeneralConfig always runs afterwards. It then closes
     * the loading dialog that initSelectedSdk opened.
     */
    private void onGeneralConfigReady() {
        String loginBusinessType = userSession.getEcConfig().loginBusinessType;
        switch (loginBusinessType) {
            case "BORROWER":
            case "NONE":
                processClickBorrower();
                break;
            case "LENDER":
                processClickLender();
                break;
            default:
                break;
        }
        processGetGeneralConfig();
        dismissLoadingDialog();
        reportFullyDisplayed();
    }

    abstract void processClickBorrower();

    abstract void processGetGeneralConfig();

    abstract void processClickLender();

    /**
     * Example: with registerPageDisplayPromotionSwitch false and the default false, the group is
     * hidden and the box is still ticked. A hidden switch always means consent is on.
     */
    public void dealAgreeReceivePromotionsSwitch() {
        agreePromotion = userSession.getEcConfig().registerPageDefaultSelectedPromotion;
        boolean displayPromotionSwitch = userSession.getEcConfig().registerPageDisplayPromotionSwitch;
        groupAgreeReceivePromotions.setVisibility(displayPromotionSwitch ? View.VISIBLE : View.GONE);
        if (!displayPromotionSwitch) {
            agreePromotion = true;
        }
        cbAgreeReceivePromotions.setChecked(agreePromotion);
    }

    /**
     * The composite delegate is installed on the parent layout. The hit rects are read in posted
     * tasks because a view's hit rect is empty until layout has run.
     */
    public void initTouchDelegate() {
        touchDelegateComposite = new TouchDelegateComposite(new ViewStub(this));
        clRegister.setTouchDelegate(touchDelegateComposite);
        cbReadProtocol.post(this::expandProtocolTouchArea);
        cbAgreeReceivePromotions.post(this::expandPromotionTouchArea);
    }

    /**
     * Grows the checkbox's tap area by the ds30 size to the left, top and right, and by the ds10
     * size at the bottom, then registers it with the composite delegate.
     */
    private void expandProtocolTouchArea() {
        Rect rect = new Rect();
        cbReadProtocol.getHitRect(rect);
        int expandSize = getResources().getDimensionPixelSize(R.dimen.ds30);
        int bottomLayer = getResources().getDimensionPixelSize(R.dimen.ds10);
        rect.left -= expandSize;
        rect.top -= expandSize;
        rect.right += expandSize;
        rect.bottom += bottomLayer;
        touchDelegateComposite.addDelegate(cbReadProtocol, rect);
    }

    /**
     * Grows the promotions checkbox's tap area horizontally by the ds40 size and at the top by the
     * ds20 size before registering it.
     */
    private void expandPromotionTouchArea() {
        Rect rect = new Rect();
        cbAgreeReceivePromotions.getHitRect(rect);
        int horizontal = getResources().getDimensionPixelSize(R.dimen.ds40);
        int vertical = getResources().getDimensionPixelSize(R.dimen.ds20);

        rect.left -= horizontal;
        rect.top -= vertical;
        rect.right += horizontal;
        rect.bottom += horizontal;

        touchDelegateComposite.addDelegate(cbAgreeReceivePromotions, rect);
    }

    /**
     * Attached only in checkbox mode by intReadProtocolView. It closes the keyboard and forwards
     * the change to the auto-tracker.
     */
    private void onProtocolCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        hideSoftInput();
        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
    }

    /**
     * Removes the interceptor before ticking, because with it in place the tick would open the
     * confirmation page again. The same interceptor is put back afterwards.
     */
    private void autoCheckProtocol() {
        cbReadProtocol.setCheckedInterceptor(null);
        cbReadProtocol.setChecked(true);
        cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
    }

    /**
     * When confirmation is required, the box is not pre-set, and ticking it goes to the
     * confirmation page. Otherwise it starts in the configured default state.
     */
    public void dealRegisterProtocolSwitch() {
        if (userSession.getEcConfig().agreementNeedConfirm) {
            checkedInterceptor = this::interceptProtocolCheck;
            cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
        } else {
            cbReadProtocol.setChecked(userSession.getEcConfig().registerPageDefaultSelectedRegisterProtocol);
        }
    }

    /**
     * The loading dialog shown here is dismissed in onGeneralConfigReady.
     */
    public void initSelectedSdk() {
        showLoadingDialog();
        new GeneralConfigManager(this).fetchCoreConfigs(this::onGeneralConfigReady);
    }

    /**
     * Each of these three opens its page through openProtocol and then logs its own click event.
     * They are bound to the clickable spans in renderProtocolTextView.
     */
    private void openRegisterProtocol() {
        openProtocol(ProtocolCheckUtils.ProtocolContent.PRIVACY_POLICY);
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.CLICK_REGISTER_PROTOCOL);
    }

    private void openTermsOfUse() {
        openProtocol(ProtocolCheckUtils.ProtocolContent.TERMS_OF_USAGE);
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.CLICK_TERMS_OF_USE);
    }

    private void openAuthorization() {
        openProtocol(ProtocolCheckUtils.ProtocolContent.AUTHORIZATION);
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.CLICK_AUTHORIZATION);
    }

    /**
     * PRIVACY_POLICY, TERMS_OF_USAGE and AUTHORIZATION open register, terms of use and
     * authorization. Any other value opens nothing. Lender pages are resolved against the lender
     * API base URL, and borrower pages against the app server URL.
     */
    public void openProtocol(int type) {
        if (isLenderUser()) {
            switch (type) {
                case ProtocolCheckUtils.ProtocolContent.PRIVACY_POLICY:
                    jumpLenderProtocolPage("webview/static-agreement/INVESTAJA_REGISTER");
                    break;
                case ProtocolCheckUtils.ProtocolContent.TERMS_OF_USAGE:
                    jumpLenderProtocolPage("webview/static-agreement/INVESTAJA_TERMS_OF_USE");
                    break;
                case ProtocolCheckUtils.ProtocolContent.AUTHORIZATION:
                    jumpLenderProtocolPage("webview/static-agreement/ELECTRONIC_SIGNATURE_AUTHORIZATION");
                    break;
            }
        } else {
            switch (type) {
                case ProtocolCheckUtils.ProtocolContent.PRIVACY_POLICY:
                    jumpEcProtocolPage("webview/static-agreement/EASYCASH_IDN_REGISTER");
                    break;
                case ProtocolCheckUtils.ProtocolContent.TERMS_OF_USAGE:
                    jumpEcProtocolPage("webview/static-agreement/EASYCASH_TERMS_OF_USE");
                    break;
                case ProtocolCheckUtils.ProtocolContent.AUTHORIZATION:
                    jumpEcProtocolPage("webview/static-agreement/ELECTRONIC_SIGNATURE_AUTHORIZATION");
                    break;
            }
        }
    }

    /**
     * In FORCE_READ mode the checkbox and its text are hidden and get no listener.
     * checkProtocolStatus then decides consent through dialogs. Checkbox mode builds the clickable
     * text and attaches the change listener.
     */
    public void intReadProtocolView() {
        if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")) {
            cbReadProtocol.setVisibility(View.GONE);
            cbReadProtocol.setClickable(false);
            tvProtocolPrefix.setVisibility(View.GONE);
        } else {
            cbReadProtocol.setVisibility(View.VISIBLE);
            cbReadProtocol.setClickable(true);
            tvProtocolPrefix.setVisibility(View.VISIBLE);
            renderProtocolTextView();
            cbReadProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> onProtocolCheckedChanged(buttonView, isChecked));
        }
    }

    /**
     * True only after a pre-check reply selected IDN_FIN. A null type also counts as borrower.
     */
    public boolean isLenderUser() {
        return null != jumpToSdkType && jumpToSdkType == SdkType.IDN_FIN;
    }

    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        return etPhoneNumber.getTrimmedText();
    }

    /**
     * Opens the main screen of the current SDK and saves it as lastSdkType, with null treated as
     * borrower. It logs the sdkPageBackToRegister config value and then lets the default handling
     * run.
     */
    @Override
    public void onBackPressed() {
        if (jumpToSdkType == null) {
            startActivity(EasyCashMainActivity.IntentBuilder.with(this).build());
            SharedPreferenceUtils.saveString(context, "lastSdkType", SdkType.IDN_YQD.name());
        } else if (jumpToSdkType == SdkType.IDN_FIN) {
            startActivity(MainActivity.IntentBuilder.with(this).build());
            SharedPreferenceUtils.saveString(context, "lastSdkType", SdkType.IDN_FIN.name());
        } else if (jumpToSdkType == SdkType.IDN_YQD) {
            startActivity(EasyCashMainActivity.IntentBuilder.with(this).build());
            SharedPreferenceUtils.saveString(context, "lastSdkType", SdkType.IDN_YQD.name());
        }

        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder().key("sdkPageBackToRegister")
                .value(String.valueOf(userSession.getEcConfig().sdkPageBackToRegister));
        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.SDK_PAGE_BACK, jsonParamsBuilder.build());
        super.onBackPressed();
    }

    /**
     * Enables the next button only when FieldRuleUtils accepts the trimmed number. No caller
     * appears in this class.
     */
    public void updateBtnDoneState() {
        btnNextStep.setEnabled(isPhoneNumberValid());
    }

    public boolean isPhoneNumberValid() {
        return FieldRuleUtils.isValidPhoneNumber(etPhoneNumber.getTrimmedText());
    }

    /**
     * Resolves a borrower agreement path against the app API server and opens it in the web page
     * screen.
     */
    public void jumpEcProtocolPage(String s) {
        jumpToWebPage(
                Uri.parse(appGlobal.serverConfig.getApiServer().toString()).buildUpon()
                        .path(s)
                        .build()
                        .toString());
    }

    /**
     * Resolves a lender agreement path against the lender web server and opens it in the lender
     * web screen.
     */
    public void jumpLenderProtocolPage(String s) {
        LenderWebViewActivity.startWebActivity(this, Uri.parse(ServerApiConfig.getInstance().getWebServer2()).buildUpon()
                .path(s)
                .build()
                .toString());
    }

    /**
     * Empty input sends nothing. The callback is removed and the flag saved only after AppsFlyer
     * confirms the event, so after an error the next edit tries again.
     */
    private void logInputNumberEvent(Editable editable) {
        if (editable != null && editable.length() > 0) {
            ThirdPartEventUtils.sendBusinessEvent("input_number");
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "input_number", null, new AppsFlyerRequestListener() {

                @Override
                public void onSuccess() {
                    etPhoneNumber.setCallBack(null);
                    SharedPreferenceUtils.saveBoolean(getApplicationContext(), "recordInputEventAtFirst", true);
                }

                @Override
                public void onError(int i, @NonNull String s) {
                }
            });
        }
    }

    /**
     * The sticky event is removed so the award request is not repeated. Missing install data or
     * attribution is sent as an empty string.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetAppsFlyersInfoEvent(AppsFlyerInfoGainSuccess event) {
        EventBus.getDefault().removeStickyEvent(event);
        sendGetAwardContentRequest(AwardStepType.CHOOSE_IDENTITY.name(),
                SharedPreferenceUtils.getString2(this, "appsflyer_install_data", ""),
                Adjust.getAttribution() != null ? Adjust.getAttribution().toString() : "");
    }

    /**
     * userType is "old" for login-type steps and "new" for registration, as passed by
     * gotoEcNextStep.
     */
    private void reportSdkPageView(String userType) {
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder().key("pageName").value("sdkPage")
                .key("userType").value(userType);
        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.SDK_PAGE_USER_TYPE, jsonParamsBuilder.build());
    }

    /**
     * Attaches the input callback only while the saved flag is false. logInputNumberEvent sets the
     * flag and removes the callback after the first reported input.
     */
    public void reportFirstInputEventToAppsflyer() {
        boolean recordInputEvent = SharedPreferenceUtils.getBoolean2(getApplicationContext(), "recordInputEventAtFirst", false);
        if (!recordInputEvent) {
            etPhoneNumber.setCallBack(editable -> logInputNumberEvent(editable));
        }
    }

    @Override
    public abstract int getLayoutID();

    /**
     * An empty description hides the whole award block. Otherwise the text is highlighted and the
     * image load starts before both views are made visible, so the block shows even while the
     * image is still loading.
     */
    private void showAwardContent(MediaRegisterAwardResponse.Body body) {
        if (TextUtils.isEmpty(body.pageShowDes)) {
            rlAwardContent.setVisibility(View.GONE);
        } else {
            tvAwardContent.setText(TextViewUtil.replaceAndHighlight(body.pageShowDes,
                    body.dynamicTextFillStringMap,
                    getResources().getColor(R.color.c_base_green),
                    1));
            Imager.getInstance().loadIntoView(this, body.pageImageUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {
                @Override
                public boolean onResourceReady(String s) {
                    // Returning false lets the image loader place the image itself.
                    return false;
                }

                @Override
                public boolean onException(Exception e, String s) {
                    // On a failed load a bundled banner replaces the image and the failure is
                    // logged. Returning true tells the loader the failure has been handled.
                    sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_award);
                    JsonParamsBuilder params = new JsonParamsBuilder().key("step")
                            .value(AwardStepType.CHOOSE_IDENTITY.name());
                    ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.mediaRegisterAwardImageRequestFailed, params.build());
                    return true;
                }
            });
            sivAwardContent.setVisibility(View.VISIBLE);
            rlAwardContent.setVisibility(View.VISIBLE);
            JsonParamsBuilder params = new JsonParamsBuilder().key("step").value(AwardStepType.CHOOSE_IDENTITY.name());
            ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.mediaRegisterAwardDisplayed, params.build());
        }
    }

    /**
     * Requests tab configs for both SDKs. The borrower item goes into the session config, and the
     * lender item is stored as JSON in the lender config map. Items for other SDK types are
     * ignored, and a later item for the same type overwrites an earlier one.
     */
    public void fetchOperateTabConfig() {
        ArrayList<String> sdkTypes = new ArrayList<>();
        sdkTypes.add(SdkType.IDN_YQD.name());
        sdkTypes.add(SdkType.IDN_FIN.name());
        apiHelper.getApi().bottomTab(sdkTypes).subscribe(new IdnObserver<PageConfigResponse>(this) {
            @Override
            public void onSuccess(PageConfigResponse response) {
                if (!CollectionUtils.isEmpty(response.body.bottomTabList)) {
                    for (OperationTabConfig item : response.body.bottomTabList) {
                        if (SdkType.IDN_YQD.name().equals(item.sdkType)) {
                            userSession.getEcConfig().operationTabConfig = item;
                        } else if (SdkType.IDN_FIN.name().equals(item.sdkType)) {
                            saveLenderAppConfig("app_config.fin_tab_operation", gson.toJson(item));
                        }
                    }
                }
            }
        });
    }

    /**
     * State is stored before checkProtocolStatus runs, because the routing methods read
     * nextStepType, hasPassword and jumpToSdkType.
     */
    private void handlePreCheckResult(MobileNumberPreCheckResponse.Body body, boolean hidePop) {
        // hidePop 是验证码调起的，非首次渲染
        if (hidePop) {
            hideCaptchaDialog();
            ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.CAPTCHA_VERIFY_SUCCESS);
        }
        nextStepType = NextStepType.fromName(body.nextPage);
        jumpToSdkType = body.selectedSDKType;
        hasPassword = body.hasPassword;
        userSession.getUserInfo().hasPassword = hasPassword;
        userSession.getUserInfo().needReadSmsCode = body.needReadSmsCode;
        checkProtocolStatus(body.showingMarketingProtocolPopup, body.selectedSDKType);
    }

    private void onCaptchaInvalid() {
        if (null != captchaDialog && captchaDialog.isShowing()) {
            captchaDialog.reloadCaptcha();
        }
    }

    /**
     * Captcha fields are added only when both are non-empty. For example, ("abcd", "") sends no
     * captcha and gives hidePop false. identitySelect is always "true".
     */
    public void sendMobileNumberPreCheckRequest(String captcha, String captchaKey) {
        showLoadingDialog();
        boolean isWithCaptcha = !TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(captchaKey);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNumber", etPhoneNumber.getTrimmedText());
        if (isWithCaptcha) {
            params.put("captcha", captcha);
            params.put("captchaKey", captchaKey);
        }
        params.put("selectedSDKType", jumpToSdkType.name());
        params.put("identitySelect", String.valueOf(true));
        boolean hidePop = isWithCaptcha;
        apiHelper.getApi().mobileNumberPreCheck(params).subscribe(new IdnObserver<MobileNumberPreCheckResponse>(this) {
            @Override
            protected void onError(Throwable e, MobileNumberPreCheckResponse response) {
                super.onError(e, response);
                JsonParamsBuilder params = new JsonParamsBuilder().key("code")
                        .value(String.valueOf(response.status.code))
                        .key("detail").value(response.status.detail);
                ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.MOBILE_PRE_CHECK_ERROR, params.build());
                if (response.status.code == EasyCashResponseCode.INVALID_CAPTCHA.code) {
                    onCaptchaInvalid();
                } else {
                    dismissCaptchaDialog();
                }
            }

            @Override
            public void onSuccess(MobileNumberPreCheckResponse response) {
                // The loading dialog is closed before routing, since routing may open another
                // screen or dialog.
                dismissLoadingDialog();
                handlePreCheckResult(response.body, hidePop);
            }
        });
    }

    /**
     * The timeout is in seconds. For example, cytetoWaitSecondLimit 5 posts the fallback after
     * 5000 ms. bind registers the callbacks before the timer starts, and startAuth then begins the
     * attempt.
     */
    private void requestIpRegister() {
        ipCheckFinished = false;
        ipRegisterUtils.bind(etPhoneNumber.getTrimmedText(), cbAgreeReceivePromotions.isChecked(), null, new IpRegisterUtils.Callback() {
            @Override
            public void onRegisterFailure(String msg) {
                JsonParamsBuilder params = new JsonParamsBuilder().key("sourcePage")
                        .value("sdk");
                ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.ipRegisterFailed, params.build());
                dismissLoadingDialog();
                // A failure after the timeout only logs the event and closes the loading dialog,
                // because the timeout already opened the register page.
                if (ipCheckFinished) return;
                goECRegisterPage();
                if (handler != null) {
                    handler.removeCallbacks(ipTimeoutRunnable);
                }
            }

            @Override
            public void onRegisterSuccess(UserResponse response) {
                JsonParamsBuilder params = new JsonParamsBuilder().key("sourcePage")
                        .value("sdk");
                ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.ipRegisterSuccess, params.build());
                dismissLoadingDialog();
                // A success after the timeout is dropped the same way, so the user stays on the
                // OTP register page the timeout opened.
                if (ipCheckFinished) return;
                processLoginResponse(response);
                if (handler != null) {
                    handler.removeCallbacks(ipTimeoutRunnable);
                }
            }
        });
        handler.postDelayed(ipTimeoutRunnable, userSession.getEcConfig().cytetoWaitSecondLimit * 1000);
        ipRegisterUtils.startAuth();
    }

    /**
     * This is the common fallback for IP failure, IP timeout and IP registration being disabled.
     * The trimmed number and promotions choice are passed on.
     */
    public void goECRegisterPage() {
        ECRegisterV2Activity.startECRegisterV2Activity((Activity) context, etPhoneNumber.getTrimmedText(), null, cbAgreeReceivePromotions.isChecked(), null, true);
        JsonParamsBuilder params = new JsonParamsBuilder().key("sourcePage").value("sdk");
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.gotoRegisterOtpPage, params.build());
    }

    /**
     * Read-modify-write of the JSON map stored under "lender_app_configs". The "{}" default means
     * the first save creates a one-entry map. The reload lets the lender side see the new value.
     */
    private void saveLenderAppConfig(String key, String value) {
        String transData = SharedPreferenceUtils.getString2(this, "lender_app_configs", "{}");
        HashMap<String, String> transObj = new Gson().fromJson(transData, new TypeToken<HashMap>() {
        }.getType());
        transObj.put(key, value);
        SharedPreferenceUtils.saveString(this, "lender_app_configs", new Gson().toJson(transObj));
        // 更新配置
        AppGeneralConfigUtils.getInstance().reloadFromSP();
    }

    /**
     * Saves the user, posts the end event, opens the main screen for jumpToSdkType (null counts as
     * borrower), records it as lastSdkType and closes this screen.
     */
    public void processLoginResponse(UserResponse userResponse) {
        saveUserResponse(userResponse);
        AppEventsLogger.setUserID(userResponse.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "userMobile", userResponse.body.mobileNumber);
        EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
        String originSdkType = SdkType.IDN_YQD.name();
        String newSdkType = null != jumpToSdkType ? jumpToSdkType.name() : originSdkType;
        if (SdkType.IDN_YQD.name().equals(newSdkType)) {
            SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());
            startActivity(EasyCashMainActivity.IntentBuilder.with(this).build());
        } else {
            LenderApp.getInstance().openMain(this);
            SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_FIN.name());
        }
        dismissLoadingDialog();
        finish();
    }

    /**
     * Copies name, number and trace id into the session user and writes it back through
     * updateUserInfo.
     */
    private void saveUserResponse(UserResponse userResponse) {
        UserGlobal userGlobal = userSession.getUserInfo();
        userGlobal.userName = userResponse.body.name;
        userGlobal.mobileNumber = userResponse.body.mobileNumber;
        userGlobal.updateTraceId(userResponse.body.traceId);
        userSession.updateUserInfo(userGlobal);
    }

    /**
     * The award step, install data, attribution and Adjust id go to the server, and a successful
     * reply is rendered by showAwardContent.
     */
    private void sendGetAwardContentRequest(String step, String installData, String attribution) {
        showLoadingDialog();
        apiHelper.getApi().authcompleteAwardMaterial(step, installData, attribution, AdjustInfoUtils.getAdjustId())
                .subscribe(new IdnObserver<MediaRegisterAwardResponse>(this) {
                    @Override
                    public void onSuccess(MediaRegisterAwardResponse response) {
                        dismissLoadingDialog();
                        showAwardContent(response.body);
                    }
                });
    }

    /**
     * Reports app-open data with no response handling: every observer callback is empty.
     * startAppCount defaults to 0 when it was never saved.
     */
    public void sendOpenAppStatisticRequest() {
        apiHelper.getApi().openAppStatistic(AppsFlyerLib.getInstance().getAppsFlyerUID(ECRegisterWithSdkBaseActivity.this),
                SharedPreferenceUtils.getString2(ECRegisterWithSdkBaseActivity.this, "appsflyer_install_data", ""),
                (Adjust.getAttribution() != null ? Adjust.getAttribution().toString() : ""),
                AdjustInfoUtils.getAdjustId(),
                SharedPreferenceUtils.getInt2(ECRegisterWithSdkBaseActivity.this,
                        "startAppCount", 0))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody t) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * One dialog instance is reused, and its listener is set again on each show. A submitted
     * captcha re-enters the pre-check with both values, which sets hidePop. The page id includes
     * the SDK name, for example "dialog_captcha_IDN_FIN".
     */
    private void showCaptchaCodeDialog() {
        if (null == captchaDialog) {
            captchaDialog = new CaptchaDialog(this);
        }
        captchaDialog.setInputFinishListener(new CaptchaDialog.OnInputFinishListener() {
            @Override
            public void onInputFinish(String captcha, String captchaKey) {
                ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.CAPTCHA_INPUT_FINISH);
                sendMobileNumberPreCheckRequest(captcha, captchaKey);
            }
        });
        captchaDialog.setTrackPageId("dialog_captcha_" + jumpToSdkType);
        captchaDialog.show();
    }

    /**
     * Each span covers the first place its label appears in the formatted text. For example, a
     * label found at index 10 with length 14 is clickable over 10 to 24.
     */
    public void renderProtocolTextView() {
        String privacyPolicy = getString(R.string.easycash_privacy_policy);
        String termsOfUse = getString(R.string.easycash_terms_of_use);
        String authorizatione = getString(R.string.easycash_authorizatione);
        String prefix = MessageFormat.format(getString(R.string.easycash_protocol_prefix_3), privacyPolicy, termsOfUse, authorizatione);

        int start1, start2, start3, end1, end2, end3;
        start1 = prefix.indexOf(privacyPolicy);
        end1 = start1 + privacyPolicy.length();
        start2 = prefix.indexOf(termsOfUse);
        end2 = start2 + termsOfUse.length();
        start3 = prefix.indexOf(authorizatione);
        end3 = start3 + authorizatione.length();

        // 使用SpannableString添加可点击文本
        SpannableString spannableString = new SpannableString(prefix);
        spannableString.setSpan(YqdUtils.generateClickSpan(this::openRegisterProtocol), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(YqdUtils.generateClickSpan(this::openTermsOfUse), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(YqdUtils.generateClickSpan(this::openAuthorization), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what sends taps on the text view to the click spans.
        tvProtocolPrefix.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolPrefix.setText(spannableString);
    }
}
