/*
 * Shows a half-screen phone-number step of login and registration. The static start methods pass a
 * redirect URL and a finishJumpToMain flag as extras, which initParams reads back and saveParams
 * stores again. On start it fills the number from the params or from the saved "userMobile"
 * preference. Once the pre-register dialog helper runs its callback, it asks the Google Play
 * services hint picker for a number, and onActivityResult either fills the field or falls back to
 * focusing it and showing the keyboard. Text changes refresh the done button and the check tip,
 * and the page closes when a login-or-register-finish event arrives on the main thread.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;
import com.lanvano.easycash.business.nsrender.EventCenter;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.EventTranslucentPreRegisterFlowFinish;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.utils.applist.AppListSceneConfigHelper;
import com.lanvano.idnbaselib.model.NextStepType;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.DefaultTextWatcher;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ECLoginAndRegisterHalfActivity extends ECLoginAndRegisterBaseActivity {
    /**
     * Request code for the hint picker; onActivityResult compares against it to consume only that
     * result and passes every other code to the superclass.
     */
    private static final int REQUEST_CODE_RESOLVE_HINT = 10086;

    /**
     * Fallback when no usable number came from the hint picker: it logs the choice as "false",
     * then after a 300 ms delay focuses the phone field and shows the soft keyboard, posted on the
     * field itself so it runs on its UI thread.
     */
    private void displayKeyboardDelayed() {
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.userChooseMobileFromHint,"false");

        etPhoneNumber.postDelayed(() -> {
            etPhoneNumber.requestFocus();
            showSoftInput(etPhoneNumber);
        }, 300);

        logAutoGetPhoneNumberSentryAndSentry("error");

    }

    /**
     * Builds a hint request for phone-number identifiers and launches the picker as an intent
     * sender, so the answer arrives in onActivityResult under REQUEST_CODE_RESOLVE_HINT. Any
     * exception while building or launching is caught and logged as unsupported, and no keyboard
     * is shown from this path.
     */
    private void requestHintMobile(){
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();

            GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();

            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
            startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE_RESOLVE_HINT, null, 0, 0, 0);
        } catch (Exception e) {
            ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.unsupportedHintMobile, e.getMessage());
            logAutoGetPhoneNumberSentryAndSentry("un_support");
        }
    }

    /**
     * Shortcut with no redirect URL and finishJumpToMain set to true.
     */
    public static void startECLoginAndRegisterHalfActivity(Activity activity) {
        startECLoginAndRegisterHalfActivity(activity, null);
    }

    /**
     * Posts the finish event before hiding the keyboard and calling the base finish, so listeners
     * of EventTranslucentPreRegisterFlowFinish hear of each finish call.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new EventTranslucentPreRegisterFlowFinish());
        hideSoftInput();
        super.finish();
    }

    public static void startECLoginAndRegisterHalfActivity(Activity activity, String urlAfterLogin) {
        startECLoginAndRegisterHalfActivity(activity, urlAfterLogin, true);
    }

    private void trackTouchMobileEvent() {
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.loginRegisterTouchMobileInput);
    }

    /**
     * The tip is always made visible, but it shows the check message only when the trimmed text is
     * non-empty and fails isPhoneNumberValid; an empty field or a valid number both give an empty
     * tip.
     */
    private void updatePhoneNumberCheckTipView() {
        tvPhoneNumberCheckTip.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(etPhoneNumber.getTrimmedText())
                || isPhoneNumberValid()) {
            tvPhoneNumberCheckTip.setText("");
        } else {
            tvPhoneNumberCheckTip.setText(getString(R.string.easycash_phone_number_check_tip));
        }

    }

    /**
     * The close icon and the cl_register view both route to onBackPressed; a tap that
     * isRapidClick500 reports as too soon after the last one is ignored.
     */
    @OnClick(R.id.iv_close)
    public void clickClose(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        onBackPressed();
    }

    /**
     * Same debounced back action as clickClose, bound to the cl_register view.
     */
    @OnClick(R.id.cl_register)
    public void clickOuter(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        onBackPressed();
    }

    /**
     * Puts the redirect URL (which may be null) and the flag under the keys initParams reads,
     * starts the page, then reports the start of a login process as both a monitor event and a
     * sensor event with business_process=login.
     */
    public static void startECLoginAndRegisterHalfActivity(Activity activity, String urlAfterLogin, boolean finishJumpToMain) {
        Intent intent = new Intent(activity, ECLoginAndRegisterHalfActivity.class);
        intent.putExtra("redirect_url",urlAfterLogin);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        activity.startActivity(intent);

        // sensor统计用户意愿
        HashMap<String, String> params = new HashMap<>();
        params.put("business_process", "login");
        ThirdPartEventUtils.sendMonitorEventWithParams(SensorTrackEvent.EC_GENERAL_PROCESS_START.getEventName(), params);
        ThirdPartEventUtils.onSensorEvent(activity, null, SensorTrackEvent.EC_GENERAL_PROCESS_START, params);
    }

    /**
     * Protocol link spans come from YqdUtils.generateClickSpanBlueLine, which wraps the given
     * runnable.
     */
    @Override
    public ClickableSpan gainClickableSpan(@NonNull Runnable runnable) {
        return YqdUtils.generateClickSpanBlueLine(runnable);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_login_and_register_half;
    }

    @Override
    protected void init() {
        super.init();
        context = this;
        // Counts this opening of the login page after base setup has run.
        updateOpenLoginPageCount();
    }

    /**
     * A phoneNumber from the params takes precedence; only when it is empty is the saved
     * userMobile preference used, and the autofill event is logged only if that preference held a
     * number. The toolbar, protocol and promotion views are rendered only inside the
     * register-config callback, which also dismisses the loading dialog and reports the page as
     * fully displayed.
     */
    @Override
    protected void initData() {
        super.initData();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = SharedPreferenceUtils.getString2(this, "userMobile", "");
            if (!TextUtils.isEmpty(phoneNumber)) {
                ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.loginRegisterAutoFillMobile);
            }
        }
        etPhoneNumber.setText(phoneNumber);
        getRegisterGeneralConfig(()->{
            initToolBarView();
            initReadProtocolView();
            dealRegisterProtocolSwitch();
            dealAgreeReceivePromotionsSwitch();
            dealAgreeBankPromotionsSwitch();
            dismissLoadingDialog();
            reportFullyDisplayed();
        });
    }

    /**
     * On first start the defaults apply: empty number and URL, finishJumpToMain true, and input
     * not yet reported.
     */
    @Override
    protected void initParams(@NonNull Bundle data) {
        super.initParams(data);
        phoneNumber = data.getString("phoneNumber", "");
        redirectUrl = data.getString("redirect_url", "");
        finishJumpToMain =data.getBoolean("finishJumpToMain", true);
        isReportedMobileInput = data.getBoolean("isReportedMobileInput", false);
    }

    /**
     * With agreementReadMethod FORCE_READ, the checkbox and its prefix text are hidden and the
     * protocol text is not rendered here; any other value shows both and renders the text.
     */
    public void initReadProtocolView() {
        if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")) {
            cbReadProtocol.setVisibility(View.GONE);
            tvProtocolPrefix.setVisibility(View.GONE);
            return;
        }
        cbReadProtocol.setVisibility(View.VISIBLE);
        tvProtocolPrefix.setVisibility(View.VISIBLE);
        renderProtocolTextView();
    }


    @Override
    protected void initView() {
        super.initView();
        // Every edit resets the next step to NextStepType.UNKNOWN so a step resolved for an
        // earlier number is not reused, then refreshes the done button, the tip and the input
        // report.
        etPhoneNumber.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                nextPageAfterInputNumber = NextStepType.UNKNOWN;
                updateBtnDoneState();
                updatePhoneNumberCheckTipView();
                tryReportUserInputMobile();
            }
        });
        initToolBarView();
        initTouchDelegate();
        initAgreeReceivePromoView();
        initBankPromotionView();
        // The hint picker is requested from the pre-register dialog helper's callback, so it
        // appears only when that helper runs the runnable.
        AppListSceneConfigHelper
                .getInstance()
                .processPreRegisterDialog(this, new Runnable() {
                    @Override
                    public void run() {
                        requestHintMobile();
                    }
                });

        // only tracks the touch; returning false lets the input handle it as usual
        etPhoneNumber.setOnTouchListener((view, motionEvent) -> {
            trackTouchMobileEvent();
            return false;
        });

        // Logs each checkbox toggle with tick_info 1 or 0 and the experiment version as page_type,
        // then passes the change to both auto-track helpers.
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
     * Handles only the hint picker result and returns without calling super for it. An OK result
     * whose credential id normalizes to a non-empty number fills the field. An empty normalized
     * number, or any non-OK result such as a cancel, falls back to the keyboard. An OK result
     * without a credential does nothing further.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RESOLVE_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    String rawPhoneNumber = credential.getId();
                    String phoneNumber = FieldRuleUtils.normalizePhoneNumber(rawPhoneNumber);
                   if (TextUtils.isEmpty(phoneNumber)) {
                       displayKeyboardDelayed();
                   } else {
                       // Setting the text also runs the watcher added in initView, so the button,
                       // tip and input report update for the filled number.
                       etPhoneNumber.setText(phoneNumber);
                       ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.userChooseMobileFromHint,"ture");

                       logAutoGetPhoneNumberSentryAndSentry("got");

                   }
                }
            } else {
                displayKeyboardDelayed();
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Before the base teardown, removes the pending register timeout callback and cancels both
        // IP register helpers so none of them runs against a destroyed page; handler is nulled so
        // this block runs once.
        if (handler != null) {
            handler.removeCallbacks(ipRegisterTimeoutRunnable);
            handler = null;
        }

        if (ipRegisterUtils != null) {
            ipRegisterUtils.cancelAuth();
        }

        if (aLiIpRegisterUtils != null) {
            aLiIpRegisterUtils.destroy();
        }

        super.onDestroy();
    }

    /**
     * Closes this page when the login or register flow finishes, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterFlowFinish event) {
        finish();
    }

    @Override
    protected void onFirstFameShow() {
        super.onFirstFameShow();
        EventCenter.getInstance().post(EventCenter.Event.INPUT_PHONE_PAGE);
    }

    /**
     * Reports the input page as shown on every resume, not only the first, tagged with the
     * experiment version.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        params.put("page_type", LoginAndRegisterExpConfig.getVersion());
        params.put("is_profit", "0");
        logSensorEventWithParams(SensorTrackEvent.EC_INPUT_PHONE_NUMBER_SHOW, params);
    }

    /**
     * These overrides hand lifecycle scheduling to LifecycleUtils with this activity as owner and
     * return the Disposable so callers can cancel a pending action.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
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
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    /**
     * Writes the same keys initParams reads, so a recreated page keeps its redirect, its finish
     * target and whether input was already reported.
     */
    @Override
    protected void saveParams(@NonNull Bundle data) {
        super.saveParams(data);
        data.putString("redirect_url", redirectUrl);
        data.putBoolean("finishJumpToMain", finishJumpToMain);
        data.putBoolean("isReportedMobileInput", isReportedMobileInput);
    }
}
