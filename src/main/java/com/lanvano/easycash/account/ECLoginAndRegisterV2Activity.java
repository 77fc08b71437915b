/*
 * Runs the phone-number step of a login/register flow, with its layout, toolbar colours and top
 * area chosen by an experiment descriptor, componentWebBean, read from the bundle given to
 * initParams. initView wires the input watcher, the entry dialogs and keyboard-driven scrolling.
 * initData fills the number from saved state or preferences, then renders the protocol and
 * promotion switches once the register config has loaded. A back press first offers a cached
 * survey. The first press after that fetches a retain dialog under a timeout, and a counter
 * decides how many later presses are swallowed before the page really closes. Analytics events are
 * logged on show, on input, on taps and on experiment outcomes.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.nsrender.EventCenter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.fragment.ComponentWebFragment;
import com.lanvano.easycash.models.ComponentWebBean;
import com.lanvano.easycash.models.ComponentWebParams;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.easycash.models.marketmessage.details.CommonDialogDetail;
import com.lanvano.easycash.models.marketmessage.requestparams.ResourceV2RequestParams;
import com.lanvano.easycash.models.response.AppResourceInfoResponseV2;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.H5DialogHelpersKt;
import com.lanvano.easycash.utils.H5DialogUtil;
import com.lanvano.easycash.utils.MarketingEventUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.utils.applist.AppListSceneConfigHelper;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.NextStepType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.idnbaselib.widget.DefaultTextWatcher;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.KeyboardHeightObserver;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Extends the shared login/register base, which supplies the input field, buttons, toolbar, user
 * session and API helper used throughout.
 */
public class ECLoginAndRegisterV2Activity extends ECLoginAndRegisterBaseActivity {

    /**
     * Set at the end of initKeyboardListener so a second call returns early; onDestroy also reads
     * it before detaching the layout listener.
     */
    private boolean keyboardListenersAttached = false;
    /**
     * Passed to startIntentSenderForResult for the phone hint picker; onActivityResult handles
     * only results carrying this code and forwards the rest to super.
     */
    public static final int REQUEST_CODE_RESOLVE_HINT = 10086;
    /**
     * Matched against componentWebBean.renderType: WEB selects the H5 banner variants, NATIVE
     * selects the A, B and C variants.
     */
    private static final String WEB = "WEB";
    private static final String NATIVE = "NATIVE";
    /**
     * The toolbar title image, hidden and shown again by tryDelayShowToolbar in the no-banner
     * variant.
     */
    @BindView(R.id.iv_toolbar)
    public ImageView ivToolbar;
    @Nullable
    @BindView(R.id.v_top_area)
    public View vTopArea;
    @Nullable
    @BindView(R.id.iv_top_bg)
    public ImageView ivTopBg;
    /**
     * Title and content are always used as a pair: the banner text is set, or both are hidden,
     * only when both are bound.
     */
    @Nullable
    @BindView(R.id.tv_marketing_title)
    public TextView tvMarketingTitle;

    @Nullable
    @BindView(R.id.tv_marketing_content)
    public TextView tvMarketingContent;

    /**
     * Drives every layout and rendering choice. isExpA/B/C, isH5Exp, onResume and the render
     * methods read it without a null check, while isNoBanner and isScrollBannerSafely guard
     * against null.
     */
    private ComponentWebBean componentWebBean;
    /**
     * Back presses still to be swallowed once the retain process has started. It is loaded from
     * config after the register config arrives, set to 0 when the H5 retain dialog shows, and
     * decremented per press.
     */
    private int currentRetainDialogInterceptedNumber;
    /**
     * Flips to true on the first back press that reaches the retain branch, so the retain resource
     * is requested at most once per activity instance.
     */
    private boolean isHasEnteredRetainDialogProcess = false;

    /**
     * Created in initData. Before that it is null, and tryTriggerSurvey then reports that no
     * survey was shown.
     */
    private ECSurveyUtils ecSurveyUtils;

    /**
     * Latest keyboard height in pixels; it starts at 0, meaning hidden. Heights are pushed by the
     * keyboard observer and consumed, debounced, in initKeyboardListener.
     */
    BehaviorProcessor<Integer> keyBoardHeightProcessor = BehaviorProcessor.createDefault(0);

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Convenience overload: no redirect URL, and go to the main page when finished.
     */
    public static void startECLoginAndRegisterV2Activity(EasyCashCommonActivity activity) {
        startECLoginAndRegisterV2Activity(activity, null);
    }

    /**
     * Defaults needFinishJumpToMain to true.
     */
    public static void startECLoginAndRegisterV2Activity(EasyCashCommonActivity activity, String redirectUrl) {
        startECLoginAndRegisterV2Activity(activity, redirectUrl, true);
    }

    /**
     * All launch overloads end here and hand off to the launcher, which fetches the marketing
     * point before opening the page; the trailing true is passed through unchanged.
     */
    public static void startECLoginAndRegisterV2Activity(EasyCashCommonActivity activity, String redirectUrl, boolean needFinishJumpToMain) {
        ECLoginAndRegisterLauncher.fetchMarketingPointAndOpen(activity, redirectUrl, needFinishJumpToMain, true);
    }

    @Override
    public int getLayoutID() {
        if (isH5Exp()) {
            return R.layout.easycash_activity_login_and_register_v2_h5;
        } else if (isNoBanner()) {
            return R.layout.easycash_activity_login_and_register_no_banner;
        } else if (isExpB()) {
            return R.layout.easycash_activity_login_and_register_v2_expb;
        } else if (isExpA()) {
            return R.layout.easycash_activity_login_and_register_v2_expa;
        } else if (isExpC()) {
            return R.layout.easycash_activity_login_and_register_v2_expc;
        } else {
            return R.layout.easycash_activity_login_and_register_v2;
        }
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        phoneNumber = savedInstanceState.getString("phoneNumber", "");
        redirectUrl = savedInstanceState.getString("redirect_url", "");
        componentWebBean = (ComponentWebBean) savedInstanceState.getSerializable("componentWebBean");
        finishJumpToMain = savedInstanceState.getBoolean("finishJumpToMain", true);
        isReportedMobileInput = savedInstanceState.getBoolean("isReportedMobileInput", false);
    }

    @Override
    protected void init() {
        super.init();
        // Hides the toolbar pieces before the first frame in the no-banner variant; they are
        // restored 400 ms later.
        tryDelayShowToolbar();
        context = this;
        updateOpenLoginPageCount();
    }

    /**
     * Fallback used when no number came back from the hint picker. The event label "false" records
     * that no hint was chosen.
     */
    private void displayKeyboardDelayed() {
        // 延迟弹起键盘
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.userChooseMobileFromHint, "false");
        // The 300 ms delay defers focusing the field and opening the soft keyboard until after the
        // current result handling has returned.
        etPhoneNumber.postDelayed(() -> {
            etPhoneNumber.requestFocus();
            showSoftInput(etPhoneNumber);
        }, 300);
        logAutoGetPhoneNumberSentryAndSentry("error");
    }

    @Override
    protected void initData() {
        super.initData();
        //自动获取手机号码
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = SharedPreferenceUtils.getString2(this, "userMobile", "");
            if (!TextUtils.isEmpty(phoneNumber)) {
                ThirdPartEventUtils.logUmengEvent(this, EasycashUmengEvent.loginRegisterAutoFillMobile);
            }
        }
        etPhoneNumber.setText(phoneNumber);

        // Everything in this callback reads userSession config, so it runs only once the register
        // config has been fetched. This includes the retain counter used by onBackPressed.
        getRegisterGeneralConfig(() -> {
            initToolBarView();
            initReadProtocolView();
            dealRegisterProtocolSwitch();
            dealAgreeReceivePromotionsSwitch();
            dealAgreeBankPromotionsSwitch();
            updateCurrentRetainDialogInterceptedNumber();
            dismissLoadingDialog();
            reportFullyDisplayed();
        });

        // Native variants report a successful marketing point right away. The web variant reports
        // from the fragment load callbacks in renderDynamicTopBg instead.
        if (isNativeExp()) {
            reportRegisterMarketPointInExp(true, "");
        }

        ecSurveyUtils = new ECSurveyUtils(this, UserSatisfactionSurveyScene.SCENE_REGISTER_INPUT_PHONEMUNBER);
        // Loaded now so that a later back press can show the survey straight from cache.
        ecSurveyUtils.loadSurveySilently();
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putString("redirect_url", redirectUrl);
        outState.putBoolean("finishJumpToMain", finishJumpToMain);
        outState.putBoolean("isReportedMobileInput", isReportedMobileInput);
        outState.putSerializable("componentWebBean", componentWebBean);
    }

    /**
     * Under "FORCE_READ" the checkbox and its prefix are hidden and the protocol text is not
     * rendered. Any other value shows both and renders the text.
     */
    public void initReadProtocolView() {
        if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")) {
            cbReadProtocol.setVisibility(View.GONE);
            tvProtocolPrefix.setVisibility(View.GONE);
        } else {
            cbReadProtocol.setVisibility(View.VISIBLE);
            tvProtocolPrefix.setVisibility(View.VISIBLE);
            renderProtocolTextView();
        }
    }

    @Override
    protected boolean isNeedPreInitState() {
        return true;
    }

    @Override
    protected boolean isBlockDisplayToolbarRightIcon() {
        return isNoBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterFlowFinish event) {
        finish();
    }

    @Override
    protected void initToolBarView() {
        super.initToolBarView();
        if (isExpA()) {
            tbToolbar.setBackgroundColor(getResources().getColor(R.color.c_effef4));
        } else if (isExpB() || isExpC()) {
            tbToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onFirstFameShow() {
        super.onFirstFameShow();
        EventCenter.getInstance().post(EventCenter.Event.INPUT_PHONE_PAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        params.put("page_type", LoginAndRegisterExpConfig.getVersion());
        params.put("is_profit", "0");
        params.put("test_name", componentWebBean.expStyle);
        params.put("exp_group", componentWebBean.expGroup);
        params.put("render_type", componentWebBean.renderType);
        logSensorEventWithParams(SensorTrackEvent.EC_INPUT_PHONE_NUMBER_SHOW, params);
    }

    @Override
    public void onBackPressed() {
        if (etPhoneNumber != null && etPhoneNumber.isFocused()) {
            etPhoneNumber.clearFocus();
            hideSoftInput();
        }

        // A shown survey takes over the press; its runnable finishes the activity.
        if (tryTriggerSurvey(() -> finish())) {
            return;
        }

        // Example: with the counter at 2, later presses decrement it to 1 and then 0, and the
        // third press exits. Once the H5 dialog has shown, the counter is 0, so the next press
        // exits.
        if (isHasEnteredRetainDialogProcess) {
            if (currentRetainDialogInterceptedNumber <= 0) {
                super.onBackPressed();
            } else {
                currentRetainDialogInterceptedNumber--;
            }
        } else {
            // First press: mark the process as started and fetch the retain dialog. The fetch or
            // its timeout performs the actual back navigation.
            isHasEnteredRetainDialogProcess = true;
            hideSoftInput();
            sendGetResourceV2RequestForRetainDialog(Collections.singletonList("REGISTER_AND_LOGIN_RETAIN_DIALOG"));
        }
    }

    /**
     * True only when the survey helper exists and showed a cached survey.
     */
    private boolean tryTriggerSurvey(Runnable triggerAndOnDismiss) {
        return ecSurveyUtils != null && ecSurveyUtils.showCachedSurvey(triggerAndOnDismiss);
    }

    @Override
    protected void initView() {
        super.initView();

        etPhoneNumber.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Each edit invalidates the next step decided for the previous number. It then
                // refreshes the button state and the validity tip, and may report the first input.
                nextPageAfterInputNumber = NextStepType.UNKNOWN;
                updateBtnDoneState();
                updatePhoneNumberCheckTipView();
                tryReportUserInputMobile();
            }
        });

        initToolBarView();
        renderTopMarketAreaWithExp();
        initTouchDelegate();
        initAgreeReceivePromoView();
        initBankPromotionView();
        // Chains the notification-permission prompt, the pre-register dialog and the phone hint
        // picker.
        processEnterDialog();
        // Subscribes to keyboard height changes so the safe tip stays visible while typing.
        initKeyboardListener();
        etPhoneNumber.setOnTouchListener(this::onPhoneNumberTouched);

        // Logs the tick state as "1" or "0", then calls both auto-track helpers by hand for this
        // listener.
        cbReadProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("tick_info", isChecked ? "1" : "0");
            params.put("is_profit", "0");
            params.put("page_type", LoginAndRegisterExpConfig.getVersion());
            logSensorEventWithParams(SensorTrackEvent.EC_CHECK_THE_AGREEMENT_CLICK, params);

            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

        });
    }

    /**
     * Returns false so the EditText still handles the touch itself, for focus and cursor; the
     * touch is only logged.
     */
    private boolean onPhoneNumberTouched(View view, MotionEvent event) {
        trackTouchMobileEvent();
        return false;
    }

    /**
     * The pre-register dialog runs in every branch: after the notification permission is granted
     * or denied, or at once when popup type B is not wanted. Its helper receives requestHintMobile
     * as the next step.
     */
    private void processEnterDialog() {
        // 提示弹窗逻辑
        Runnable showPreRegisterDialog = () -> {
            AppListSceneConfigHelper.getInstance().processPreRegisterDialog(this, this::requestHintMobile);
        };

        if (HomeCore.getInstance().shouldShowNotificationPopupTypeB()) {
            HomeCore.getInstance().requestNotificationPermission(this, new PermissionHelper.CallBack() {
                @Override
                public void denied(String refuseAction) {
                    showPreRegisterDialog.run();
                }

                @Override
                public void granted(String permission) {
                    showPreRegisterDialog.run();
                }
            });
        } else {
            showPreRegisterDialog.run();
        }
    }

    /**
     * The navigation icon is captured before it is cleared, so it can be put back. The delayed
     * restore skips finishing or destroyed activities, and the right icon returns only when
     * showCustomerService is set.
     */
    private void tryDelayShowToolbar() {
        if (isNoBanner()) {
            Drawable navigationIcon = tbToolbar.getNavigationIcon();
            tbToolbar.setNavigationIcon(null);
            ivToolbar.setVisibility(View.INVISIBLE);
            ivToolbarRightIcon.setVisibility(View.INVISIBLE);
            tbToolbar.postDelayed(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    tbToolbar.setNavigationIcon(navigationIcon);
                    ivToolbar.setVisibility(View.VISIBLE);
                    ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
                }
            }, 400);
        }
    }

    private void trackTouchMobileEvent() {
        ThirdPartEventUtils.logUmengEvent(this, EasycashUmengEvent.loginRegisterTouchMobileInput);
    }

    /**
     * Only one branch runs. A, B and C need NATIVE, the no-banner branch needs a big banner, and
     * the H5 branch renders the web banner, tip text and margins.
     */
    private void renderTopMarketAreaWithExp() {
        if (isExpA()) {
            renderTopBgForExpA();
        } else if (isExpB()) {
            renderTopBgForExpB();
        } else if (isExpC()) {
            renderTopBgForExpC();
        } else if (isNoBanner()) {
            renderTopBgForNoBanner();
        } else if (isH5Exp()) {
            renderDynamicTopBg();
            renderRegisterLoginTip();
            renderDynamicMargin();
        }
    }

    /**
     * A2 uses the 1jt background and A3 the rate background; any other A style, such as A1, uses
     * the gift background.
     */
    private void renderTopBgForExpA() {
        if (isExpA()) {
            int bgRes;
            if (TextUtils.equals("A2", componentWebBean.expStyle)) {
                bgRes = R.drawable.easycash_bg_register_exp_1jt;
            } else if (TextUtils.equals("A3", componentWebBean.expStyle)) {
                bgRes = R.drawable.easycash_bg_register_exp_rate;
            } else {
                bgRes = R.drawable.easycash_bg_register_exp_gift;
            }

            if (ivTopBg != null) {
                ivTopBg.setImageResource(bgRes);
            }
        }
    }

    /**
     * C2 uses the plain 12x background; other C styles, such as C1, use the with-interest
     * background.
     */
    private void renderTopBgForExpC() {
        if (isExpC()) {
            int bgRes;
            if (TextUtils.equals("C2", componentWebBean.expStyle)) {
                bgRes = R.drawable.easycash_bg_register_exp_12x;
            } else {
                bgRes = R.drawable.easycash_bg_register_exp_12x_with_interest;
            }

            if (ivTopBg != null) {
                ivTopBg.setImageResource(bgRes);
            }
        }
    }

    /**
     * Variant B has no fixed image. The banner text comes from the REGISTER_BANNER resource, keyed
     * by the experiment style.
     */
    private void renderTopBgForExpB() {
        sendGetResourceV2Request(Collections.singletonList("REGISTER_BANNER"), componentWebBean.expStyle);
    }

    /**
     * Sends expStyle as the registerMarketingPoint attribute. Errors show no toast and leave the
     * banner views unchanged. On success the resources are reported, then rendered.
     */
    private void sendGetResourceV2Request(List<String> resourceNames, String registerMarketingPoint) {
        Map<String, Object> attribute = new HashMap<>();
        attribute.put("registerMarketingPoint", registerMarketingPoint);
        apiHelper.getApi().appResourceV2(new ResourceV2RequestParams(resourceNames, attribute))
                .subscribe(new IdnObserver<AppResourceInfoResponseV2>(this) {
                    @Override
                    public void onSuccess(AppResourceInfoResponseV2 data) {
                        MarketingEventUtils.reportAppResource(ECLoginAndRegisterV2Activity.this,
                                data.body.appResourceInfo, resourceNames);
                        processRegisterBannerResourceV2(data);
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Races the retain-dialog fetch against a timer of h5RetainDialogLoadingTimeoutInMills. If the
     * timer fires first, the page goes back. The timer disposable is passed on so that a result
     * can cancel it.
     */
    private void sendGetResourceV2RequestForRetainDialog(List<String> resourceNames) {
        showLoadingDialog();

        ITransaction responseSpan = Sentry.startTransaction("register_and_login_retain_dialog_time_out", "monitor");
        Disposable disposable = Flowable.timer(userSession.getEcConfig().appCustomConfig.h5RetainDialogLoadingTimeoutInMills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    responseSpan.finish(SpanStatus.OK);
                    // Calls the parent's onBackPressed to leave without re-entering this class's
                    // back logic.
                    super.onBackPressed();
                }, DevUtil::throwIfDebug);
        // Registers the timer with the activity's subscription handling.
        onSubscribe(disposable);
        // Tagging the overall transaction "api" here, and later "showDialog", records which stage
        // it had reached.
        responseSpan.setTag("step", "api");
        ITransaction apiResponseSpan = Sentry.startTransaction("register_and_login_retain_dialog_fetch_api", "monitor");
        apiHelper.getApi().appResourceV2(new ResourceV2RequestParams(resourceNames))
                .subscribe(new IdnObserver<AppResourceInfoResponseV2>(this) {
                    @Override
                    public void onSuccess(AppResourceInfoResponseV2 data) {
                        apiResponseSpan.setTag("result", "success");
                        apiResponseSpan.finish(SpanStatus.OK);
                        MarketingEventUtils.reportAppResource(ECLoginAndRegisterV2Activity.this,
                                data.body.appResourceInfo, resourceNames);
                        processRetainDialogResourceV2(data, disposable, responseSpan);
                    }

                    @Override
                    protected void onError(Throwable throwable, AppResourceInfoResponseV2 body) {
                        // On failure the fetch span is still finished with OK status, with
                        // "result" set to "error" and the reason attached when the body carries a
                        // status. The timer is then stopped, the loading dialog dismissed and the
                        // page left.
                        super.onError(throwable, body);
                        apiResponseSpan.setTag("result", "error");
                        if (body != null && body.status != null) {
                            apiResponseSpan.setTag("reason", body.status.formatErrorMessageString());
                        }
                        apiResponseSpan.finish(SpanStatus.OK);

                        RxUtil.dispose(disposable);
                        ECLoginAndRegisterV2Activity.this.dismissLoadingDialog();
                        ECLoginAndRegisterV2Activity.super.onBackPressed();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }


    /**
     * Each dead end stops the timer and leaves the page: no resources under the key, a first
     * resource with no dialog detail, or a non-H5 dialog type.
     */
    private void processRetainDialogResourceV2(AppResourceInfoResponseV2 data,
                                               Disposable timeOutDisposable,
                                               ITransaction responseSpan) {
        List<MarketResource> resources = data.body.appResourceInfo.get("REGISTER_AND_LOGIN_RETAIN_DIALOG");
        if (CollectionUtils.isEmpty(resources)) {
            RxUtil.dispose(timeOutDisposable);
            super.onBackPressed();
            return;
        }

        MarketResource mResource = resources.get(0);

        CommonDialogDetail detail = mResource.asCommonDialogDetail();
        if (detail == null) {
            RxUtil.dispose(timeOutDisposable);
            super.onBackPressed();
            return;
        }

        // Only H5 dialogs are handled. The timer disposable goes to H5DialogUtil, and the dialog
        // name is built from the resource id.
        if (detail.isH5Dialog()) {
            String pageName = AppResourceReportPageType.REGISTER_AND_LOGIN_PAGE.name();
            String dialogName = "register_and_login_retain_dialog_" + detail.resourceId;
            H5DialogUtil.showH5DialogDirect(ECLoginAndRegisterV2Activity.this, pageName, detail, dialogName, new H5DialogUtil.H5DialogCallback() {
                @Override
                public boolean shouldSkip() {
                    return false;
                }

                @Override
                public void onShow() {
                    // Once the retain dialog is visible, the next back press closes the page.
                    currentRetainDialogInterceptedNumber = 0;
                }

                @Override
                public void onDismiss() {
                    H5DialogHelpersKt.registerDialogCallback(this);
                }

                @Override
                public void onCancel() {
                    H5DialogHelpersKt.notifyDialogCallback(this);
                }

            }, timeOutDisposable);
            responseSpan.setTag("step", "showDialog");
        } else {
            // A non-H5 type throws in debug builds only. Otherwise the timer is stopped and the
            // page goes back.
            DevUtil.throwIfDebug(new RuntimeException("REGISTER_AND_LOGIN_RETAIN_DIALOG 下发不识别非H5 dialogType: " + detail.dialogType + ",webUrl:" + detail.webUrl));
            RxUtil.dispose(timeOutDisposable);
            super.onBackPressed();
        }
    }

    /**
     * An empty list, a null first item or a missing dialog detail hides the marketing title and
     * content.
     */
    private void processRegisterBannerResourceV2(AppResourceInfoResponseV2 data) {

        List<MarketResource> resources = data.body.appResourceInfo.get("REGISTER_BANNER");
        if (CollectionUtils.isEmpty(resources)) {
            hideMarketExpBView();
            return;
        }

        MarketResource mResource = resources.get(0);
        if (mResource == null) {
            hideMarketExpBView();
            return;
        }

        CommonDialogDetail appResource = mResource.asCommonDialogDetail();
        if (appResource == null) {
            hideMarketExpBView();
            return;
        }

        // Text is set and exposure reported only when both views are bound. Exposure goes both to
        // the resource tracking centre and through reportAppResourceExposed.
        if (tvMarketingTitle != null && tvMarketingContent != null) {
            tvMarketingTitle.setText(appResource.title);
            tvMarketingContent.setText(appResource.content);
            //上报资源埋点
            ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.REGISTER_AND_LOGIN_PAGE.name(), appResource, this);
            reportAppResourceExposed(appResource.resourceId);
        }
    }

    private void reportAppResourceExposed(String resourceId) {
        // Reports under the HOME page type with the user's exactStatus and the given resource id.
        AppResourceReportUtils.reportAppResource(this, Collections.singletonList(new AppResource(AppResourceReportPageType.HOME.name(), userSession.getUserInfo().exactStatus, resourceId)));
    }

    /**
     * Example: a tbColor that is not white paints the toolbar and top area in that colour and
     * tints the right icon white. Color.parseColor throws on malformed text, which is rethrown
     * only in debug builds.
     */
    private void renderTopBgForNoBanner() {

        if (!TextUtils.isEmpty(componentWebBean.webParams.tbColor)) {
            try {
                int color = Color.parseColor(componentWebBean.webParams.tbColor);
                tbToolbar.setBackgroundColor(color);
                if (Color.WHITE != color) {
                    ivToolbarRightIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                }
                if (vTopArea != null) {
                    vTopArea.setBackgroundColor(color);
                }
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        }
    }

    /**
     * Hides the banner texts when the REGISTER_BANNER resource gives nothing to show.
     */
    private void hideMarketExpBView() {
        if (tvMarketingTitle != null && tvMarketingContent != null) {
            tvMarketingTitle.setVisibility(View.GONE);
            tvMarketingContent.setVisibility(View.GONE);
        }
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, event, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    /**
     * Example: renderType "NATIVE" with expStyle "B2" makes only isExpB true, while renderType
     * "WEB" makes all three A/B/C checks false.
     */
    private boolean isExpA() {
        return TextUtils.equals(NATIVE, componentWebBean.renderType) &&
                (TextUtils.equals("A1", componentWebBean.expStyle) ||
                        TextUtils.equals("A2", componentWebBean.expStyle) ||
                        TextUtils.equals("A3", componentWebBean.expStyle));

    }

    private boolean isExpB() {
        return TextUtils.equals(NATIVE, componentWebBean.renderType) &&
                (TextUtils.equals("B1", componentWebBean.expStyle) ||
                        TextUtils.equals("B2", componentWebBean.expStyle) ||
                        TextUtils.equals("B3", componentWebBean.expStyle));
    }

    private boolean isExpC() {
        return TextUtils.equals(NATIVE, componentWebBean.renderType) &&
                (TextUtils.equals("C1", componentWebBean.expStyle) ||
                        TextUtils.equals("C2", componentWebBean.expStyle));

    }


    /**
     * Requires webParams to be non-null. A WEB descriptor with a big banner counts as no-banner
     * instead.
     */
    private boolean isH5Exp() {
        return TextUtils.equals(WEB, componentWebBean.renderType) && !componentWebBean.webParams.isBigBanner();
    }

    private boolean isNativeExp() {
        return TextUtils.equals(NATIVE, componentWebBean.renderType);
    }

    /**
     * Defaults to scrolling. If extraParams has "h5NeedScroll", only the exact text "true" keeps
     * it on. It is always false outside the H5 variant.
     */
    private boolean isH5NeedScroll() {
        boolean result = true;
        ComponentWebParams webParams = componentWebBean.webParams;
        if (webParams != null && !CollectionUtils.isEmpty(webParams.extraParams) && webParams.extraParams.containsKey("h5NeedScroll")) {
            result = TextUtils.equals("true", webParams.extraParams.get("h5NeedScroll"));
        }
        return isH5Exp() && result;
    }

    /**
     * Two Sentry transactions time the web component, one overall and one for loading; both close
     * on success.
     */
    private void renderDynamicTopBg() {

        if (componentWebBean != null && componentWebBean.webParams != null) {
            final ITransaction transaction = Sentry.startTransaction("H5WebComponentTTFD", "op_h5");
            transaction.setTag("url", componentWebBean.webParams.webUrl);

            ITransaction transactionLoad = Sentry.startTransaction("H5LoadWebComponent", "op_h5");
            transactionLoad.setTag("url", componentWebBean.webParams.webUrl);


            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flAwardContent.getLayoutParams();
            // The container height comes from webParams.height in dp, and the container is made
            // visible before the fragment is added.
            layoutParams.height = ScreenUtils.dpToPxWithContext(this, componentWebBean.webParams.height);
            flAwardContent.setLayoutParams(layoutParams);
            flAwardContent.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(componentWebBean.webParams.tbColor)) {
                try {
                    int color = Color.parseColor(componentWebBean.webParams.tbColor);
                    tbToolbar.setBackgroundColor(color);
                } catch (Exception e) {
                    DevUtil.throwIfDebug(e);

                }
            }

            // Example: a topMargin of "24" becomes dpToPx(24) on the tip text. An empty value is
            // skipped, and a non-numeric value throws only in debug builds.
            if (componentWebBean.webParams.extraParams != null &&
                    componentWebBean.webParams.extraParams.containsKey("topMargin")) {
                final ConstraintLayout.LayoutParams tvRegisterLoginTitleLayoutParams = (ConstraintLayout.LayoutParams) tvRegisterLoginTip.getLayoutParams();
                try {
                    String topMargin = componentWebBean.webParams.extraParams.get("topMargin");
                    if (!TextUtils.isEmpty(topMargin)) {
                        tvRegisterLoginTitleLayoutParams.topMargin = ScreenUtils.dpToPx(Integer.parseInt(topMargin));
                        tvRegisterLoginTip.requestLayout();
                    }
                } catch (NumberFormatException e) {
                    DevUtil.throwIfDebug(e);
                }
            }

            // The fragment callbacks report the experiment result. Success reapplies the
            // configured toolbar colour; failure falls back to a white toolbar and records the
            // cause.
            ComponentWebFragment fragment = ComponentWebFragment.newInstance(componentWebBean, new ComponentWebFragment.Callback() {

                @Override
                public void onLoadSuccess() {
                    if (!TextUtils.isEmpty(componentWebBean.webParams.tbColor)) {
                        try {
                            int color = Color.parseColor(componentWebBean.webParams.tbColor);
                            tbToolbar.setBackgroundColor(color);
                        } catch (Exception e) {
                            DevUtil.throwIfDebug(e);

                        }
                    }

                    reportRegisterMarketPointInExp(true, "");
                    transaction.finish(SpanStatus.OK);
                    transactionLoad.finish(SpanStatus.OK);
                }

                @Override
                public void onLoadFailed(String cause) {
                    reportRegisterMarketPointInExp(false, cause);
                    tbToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    transaction.setTag("error_reason", "" + cause);
                    transaction.finish(SpanStatus.INTERNAL_ERROR);

                }

                @Override
                public void onContentClicked(View view) {

                }
            });
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, instead of throwing.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_award_content, fragment)
                    .commitAllowingStateLoss();
        } else {
            DevUtil.throwIfDebug(new RuntimeException("componentWebBean is null or componentWebBean.webParams is null"));
        }
    }

    /**
     * The scroll-banner variant uses the v1 prompt text; the others use the standard prompt.
     */
    private void renderRegisterLoginTip() {
        if (isScrollBannerSafely()) {
            tvRegisterLoginTip.setText(getString(R.string.easycash_enter_your_mobile_v1));
        } else {
            tvRegisterLoginTip.setText(R.string.easycash_enter_your_mobile);
        }
    }

    /**
     * The safe tip keeps an 18 dp gap above the visible bottom by default. The scroll-banner
     * variant may override it through the "safeTipToBottomMargin" extra param, where a non-numeric
     * value throws only in debug builds.
     */
    private void initKeyboardListener() {
        if (keyboardListenersAttached) {
            return;
        }
        int safeTipToBottomMargin = ScreenUtils.dpToPx(18);
        if (isScrollBannerSafely() && componentWebBean.webParams.extraParams.containsKey("safeTipToBottomMargin")) {
            String safeTipToBottomMarginText = componentWebBean.webParams.extraParams.get("safeTipToBottomMargin");
            if (!TextUtils.isEmpty(safeTipToBottomMarginText)) {
                try {
                    safeTipToBottomMargin = ScreenUtils.dpToPx(Integer.parseInt(safeTipToBottomMarginText));
                } catch (NumberFormatException e) {
                    DevUtil.throwIfDebug(e);
                }
            }
        }
        final int safeTipToBottomMarginInPx = safeTipToBottomMargin;
        // The 20 ms debounce keeps only the last height of a burst. A height of 0 scrolls back to
        // the top.
        duringActive(keyBoardHeightProcessor).debounce(20, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(h -> {
            if (h == 0) {
                scrollView.smoothScrollTo(0, 0);
            } else {
                int scrollViewHeight = scrollView.getHeight();
                int safeTipBottom = llSafeTip.getBottom();
                // 安全提示的 View engles to scrollview height + safeTipToBottomMarginInPx.
                int targetScrollY = safeTipBottom - scrollViewHeight + safeTipToBottomMarginInPx;
                scrollView.smoothScrollTo(0, targetScrollY);
            }
        }, DevUtil::throwIfDebug);

        KeyboardHeightObserver.observe(this, clRegister, new KeyboardHeightObserver.OnKeyboardListener() {
            @Override
            public void onKeyboardHeightChanged(boolean show, int height, int screenHeight) {
                // Only variants A and B and the scrolling H5 variant push the real height; every
                // other case pushes 0, which keeps the view at the top.
                if (show && (isExpA() || isExpB() || isH5NeedScroll())) {
                    keyBoardHeightProcessor.onNext(height);
                } else {
                    keyBoardHeightProcessor.onNext(0);
                }
            }
        });
        keyboardListenersAttached = true;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(ipRegisterTimeoutRunnable);
            handler = null;
        }
        if (ipRegisterUtils != null) {
            this.ipRegisterUtils.cancelAuth();
        }

        if (aLiIpRegisterUtils != null) {
            aLiIpRegisterUtils.destroy();
        }

        if (this.keyboardListenersAttached) {
            this.clRegister.getViewTreeObserver().removeOnGlobalLayoutListener(this.keyboardLayoutListener);
        }

        super.onDestroy();
    }

    private void updatePhoneNumberCheckTipView() {
        // The tip stays visible. It is blank for empty or valid input and shows the check message
        // only for a non-empty invalid number.
        tvPhoneNumberCheckTip.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(etPhoneNumber.getTrimmedText()) || isPhoneNumberValid()) {
            tvPhoneNumberCheckTip.setText("");
        } else {
            tvPhoneNumberCheckTip.setText(getString(R.string.easycash_phone_number_check_tip));
        }
    }

    /**
     * Opens the Google credentials hint picker for phone numbers. If building or launching it
     * throws, the failure is logged as "un_support" and no keyboard is shown here.
     */
    private void requestHintMobile() {
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();
            GoogleApiClient apiClient = new GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build();
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
            startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE_RESOLVE_HINT, null, 0, 0, 0);
        } catch (Exception e) {
            ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.unsupportedHintMobile, e.getMessage());
            logAutoGetPhoneNumberSentryAndSentry("un_support");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with a credential fills the normalized number and logs "got". A number that
        // normalizes to empty brings up the keyboard. A null credential does nothing, and any
        // other result code brings up the keyboard.
        if (requestCode == REQUEST_CODE_RESOLVE_HINT) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    String number = credential.getId();
                    number = FieldRuleUtils.normalizePhoneNumber(number);
                    if (!TextUtils.isEmpty(number)) {
                        etPhoneNumber.setText(number);
                        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.userChooseMobileFromHint, "ture");
                        // 手机号码获取成功，无需弹起键盘
                        logAutoGetPhoneNumberSentryAndSentry("got");
                    } else {
                        displayKeyboardDelayed();
                    }
                }
            } else {
                // 用户选择不提供号码或关闭提示框，或出错，都需要弹起键盘
                displayKeyboardDelayed();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public ClickableSpan gainClickableSpan(@NonNull Runnable clickRunnable) {
        return YqdUtils.generateClickSpan(clickRunnable);
    }

    /**
     * Safe with a null bean or null web params; true only for a big-banner descriptor.
     */
    private boolean isNoBanner() {
        return componentWebBean != null && componentWebBean.webParams != null && componentWebBean.webParams.isBigBanner();
    }

    /**
     * Safe with a null bean or null web params; true only for a scroll-banner descriptor.
     */
    private boolean isScrollBannerSafely() {
        return componentWebBean != null && componentWebBean.webParams != null && componentWebBean.webParams.isScrollBanner();
    }

    private void updateCurrentRetainDialogInterceptedNumber() {
        // Called only from the register config callback, because the counter comes from that
        // config.
        this.currentRetainDialogInterceptedNumber = userSession.getEcConfig().retainDialogInterceptedNumber;
    }


    /**
     * Only the scroll-banner variant reads margins from config; everything else gets the fixed
     * defaults.
     */
    private void renderDynamicMargin() {
        if (isScrollBannerSafely()) {
            renderDynamicMarginForScrollBanner();
        } else {
            renderDefaultMargin();
        }
    }

    /**
     * Applies the inputTopMargin, btnTopMargin, btnGoneTopMargin and safeTipTopMargin extra
     * params. When the params are missing, it throws in debug builds and falls back to the
     * defaults.
     */
    private void renderDynamicMarginForScrollBanner() {
        if (componentWebBean != null && componentWebBean.webParams != null) {
            Map<String, String> extraParams = componentWebBean.webParams.extraParams;
            if (extraParams != null) {
                ViewUtil.applyMarginFromConfig(etPhoneNumber, extraParams, "inputTopMargin", null);
                ViewUtil.applyMarginFromConfig(btnNextStep, extraParams, "btnTopMargin", "btnGoneTopMargin");
                ViewUtil.applyMarginFromConfig(llSafeTip, extraParams, "safeTipTopMargin", null);
                return;
            }
        }
        DevUtil.throwIfDebug(new RuntimeException("componentWebBean or extraParams is null in ExpE"));
        renderDefaultMargin();
    }

    private void renderDefaultMargin() {
        // Fixed spacing: field 19, next button 40, or 60 when the view before it is gone, safe tip
        // 15.
        ViewUtil.setTopMargin(etPhoneNumber, 19);
        ViewUtil.setTopAndGoneTopMargin(btnNextStep, 40, 60);
        ViewUtil.setTopMargin(llSafeTip, 15);
    }

    /**
     * 注册页营销点实验效果数据
     *
     * @param success 成功失败
     * @param cause   失败原因
     */
    private void reportRegisterMarketPointInExp(boolean success, String cause) {
        // Result "1" means success. error_cause is added only when non-empty, and web_url is
        // concatenated to "" so a null URL is sent as "null". Any exception is rethrown only in
        // debug builds.
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_REGISTER_MARKET_POINT_RESULT;
            JSONObject jsonObject = event.getTrackEventObj();
            jsonObject.put("result", success ? "1" : "0");
            jsonObject.put("test_name", componentWebBean.expStyle);
            jsonObject.put("exp_group", componentWebBean.expGroup);
            jsonObject.put("render_type", componentWebBean.renderType);
            jsonObject.put("page_name", this.getClass().getSimpleName());
            if (!TextUtils.isEmpty(cause)) {
                jsonObject.put("error_cause", cause);
            }
            if (componentWebBean != null && componentWebBean.webParams != null) {
                jsonObject.put("web_url", "" + componentWebBean.webParams.webUrl);
            }

            ThirdPartEventUtils.onSensorEvent(this, event, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }


}
