/*
 * Runs a password sign-in screen. A tap on login checks that the trimmed password is not empty,
 * then sends the phone number, the password and attribution identifiers to the login API. On
 * success it stores the user, fires follow-up requests and routes to the page the server names.
 * Subclasses supply the layout and fill the shared fields phoneNumber, redirectUrl,
 * finishJumpToMain, agreePromotion and agreeBankPromotion before login. Sentry transactions trace
 * the flow. EventBus posts EventLoginOrRegisterEnd and EventLoginOrRegisterFlowFinish, and this
 * screen's own subscriber finishes it when a flow-finish event arrives.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.account.model.ECBLoginType;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.account.widget.LoginAndRegisterUtils;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.GiftAwardGetSuccess;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.NextPageAfterLoginOrRegisterFinish;
import com.lanvano.easycash.net.ECEmptyObserver;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.SecureStepResponse;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ECLoginByPasswordBaseActivity extends EasyCashCommonActivity {
    /**
     * Null until a subclass assigns it; it is used as the context for click logging and error
     * toasts.
     */
    public Context context;

    /**
     * 手机号码
     */
    public String phoneNumber;

    /**
     * 登录成功的跳转链接
     */
    public String redirectUrl;

    /**
     * 登录成功时是否跳转到主页
     */
    public boolean finishJumpToMain;

    /**
     * Sent as a string to acceptPromotionPush after a successful login and passed on unchanged to
     * the OTP screen.
     */
    public boolean agreePromotion;
    /**
     * Boxed so it can be absent; sendRequestsForLogin sends null as an empty string.
     */
    public Boolean agreeBankPromotion;

    /**
     * Enabled only while refreshBtnLoginState finds the password valid.
     */
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_password_eye)
    CheckBox cbPasswordEye;

    @BindView(R.id.tv_phone_number_title)
    TextView tvPhoneNumberTitle;

    @Override
    public abstract int getLayoutID();

    @Override
    protected void init() {
        super.init();

        //开启登录流程
        ITransaction loginTransaction = businessTransaction("LoginOrRegister");
        // Tags the trace with the password login way so it can be told apart from other sign-in
        // screens.
        loginTransaction.setTag("loginWay", "password");
    }

    /**
     * 监听登录注册流程结束
     *
     * @param eventLoginOrRegisterFlowFinish 流程结束事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterFlowFinish eventLoginOrRegisterFlowFinish) {
        // Closes this screen whichever step of the login or register flow posted the finish event.
        finish();
    }

    /**
     * Created in processLoginResponse and finished in dealFinishLogin; it stays null until a login
     * succeeds, which is why dealFinishLogin checks it.
     */
    ITransaction registerProcessTransaction;

    /**
     * Static forwarders let the anonymous callbacks reach the private response handlers of the
     * given activity.
     */
    static void deliverLoginResponse(ECLoginByPasswordBaseActivity activity, UserResponse userResponse) {
        activity.processLoginResponse(userResponse);
    }

    static void deliverBackAppAwardResponse(ECLoginByPasswordBaseActivity activity, MediaRegisterAwardResponse backAppLoginSuccessAwardResponse) {
        activity.processBackAppLoginSuccessAwardResponse(backAppLoginSuccessAwardResponse);
    }

    /**
     * 用户登录
     */
    @OnClick(R.id.btn_login)
    public void userLogin() {
        // Ignores taps that BaseUtils reports as rapid repeats, so a double tap sends only one
        // request.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.loginBtnClick);

        // Only emptiness is checked here, while the format rule gates the button. The password is
        // trimmed, so a password made only of spaces counts as empty.
        if (TextUtils.isEmpty(getPassword())) {
            BaseUtils.showErrorToast(context, R.string.easycash_password_cannot_empty);
            return;
        }

        //请求登录
        sendLoginRequest();

        // Logged once the request is sent, before its result is known.
        logSensorEvent(SensorTrackEvent.EC_PASSWORD_LOGIN_ENTER_CLICK);
    }

    /**
     * 显示或隐藏密码
     */
    @OnClick(R.id.cb_password_eye)
    public void changePasswordVisibility() {
        // Checked shows plain text, unchecked masks it again.
        if (cbPasswordEye.isChecked()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the text after the transformation changes.
        etPassword.setSelection(etPassword.getText().length());
    }

    /**
     * otp登录
     */
    @OnClick(R.id.tv_login_with_otp)
    public void doLoginWithOtp() {

        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // Passes every shared field on to the OTP screen; this screen is not finished here.
        ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(this,
                phoneNumber,
                redirectUrl,
                agreePromotion,
                agreeBankPromotion,
                finishJumpToMain,
                false);

        logSensorEvent(SensorTrackEvent.EC_PASSWORD_LOGIN_OTHER_CLICK);
    }

    public void sendLoginRequest() {

        // Dismissed on the success paths in jumpToMainActivity, in the migration branch of
        // dealFinishLogin and in openAuthPage's onComplete.
        showLoadingDialog();
        ITransaction loginProgress = businessTransaction("LoginOrRegister");
        loginProgress.setTag("loginWay", "password");
        // The child span covers only the API call, separate from the whole login transaction.
        ISpan apiTrans = loginProgress.startChild("login");
        HashMap<String, String> params = new HashMap<>(4);
        params.put("mobileNumber", phoneNumber);
        params.put("password", getPassword());
        params.put("selectedSDKType", SdkType.IDN_YQD.name());
        params.put("loginMode", "PASSWORD");
        // The attribution values from shared preferences default to an empty string when they were
        // never saved.
        params.put("isFirstOpenLoginPage", String.valueOf(LoginAndRegisterUtils.isFirstPageOpen()));
        params.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        params.put("appsFlyerInfo", SharedPreferenceUtils.getString2(this, "appsflyer_install_data", ""));
        params.put("appInstanceId", SharedPreferenceUtils.getString2(this, "firebase_app_instance_id", ""));
        params.put("adjustInfo", AdjustInfoUtils.getAdjustInfo());
        params.put("adjustId", AdjustInfoUtils.getAdjustId());

        apiHelper.getApi().login(params).subscribe(new IdnObserver<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse userResponse) {
                // Both spans are closed before the response is processed, so the trace times the
                // request alone.
                apiTrans.finish(SpanStatus.OK);
                loginProgress.finish(SpanStatus.OK);
                deliverLoginResponse(ECLoginByPasswordBaseActivity.this, userResponse);

                //登录成功
                HashMap<String, String> params = new HashMap<>();
                params.put("type", ECBLoginType.PASSWORD.getValue());
                // Success reports result "1" with empty reason and code; the error path reports
                // "0" with the server's detail and status code.
                params.put("result", "1");
                params.put("reason", "");
                params.put("failure_code", "");
                logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_RESULT, params);
                ThirdPartEventUtils.sendMonitorEvent("account_pw_login_complete");
            }

            @Override
            protected void onError(Throwable e, UserResponse errorResponse) {
                apiTrans.finish(SpanStatus.INTERNAL_ERROR);
                // Records the failing step and status on the transaction; the user-facing handling
                // is left to the observer's base onError.
                loginProgress.setTag("error_reason", "api_error");//api失败
                loginProgress.setTag("error_step", "login");//登录
                loginProgress.setStatus(SpanStatus.INTERNAL_ERROR);
                super.onError(e, errorResponse);

                HashMap<String, String> params = new HashMap<>();
                params.put("type", ECBLoginType.PASSWORD.getValue());
                params.put("result", "0");
                params.put("reason", errorResponse.status.detail);
                params.put("failure_code", String.valueOf(errorResponse.status.code));
                logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_RESULT, params);

                HashMap<String, String> maps = new HashMap<>();
                maps.put("errorCode", "2000");
                maps.put("errorMessage", errorResponse.status.formatErrorMessageString());
                ThirdPartEventUtils.sendMonitorEventWithParams("account_pw_login_complete", maps);
            }
        });
    }

    private void processLoginResponse(UserResponse userResponse) {
        // The session is updated first. The field is then set because dealFinishLogin and
        // gotoNextPage read userResponse, not the parameter.
        saveUserResponse(userResponse);
        this.userResponse = userResponse;

        // 向 AppEventsLogger 设置 UserID
        AppEventsLogger.setUserID(userResponse.body.mobileNumber);

        // 储存登录的手机号和上一次登录的渠道
        SharedPreferenceUtils.saveString(this, "userMobile", userResponse.body.mobileNumber);
        // Stores the same SDK type that the request sent as selectedSDKType.
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());
        registerProcessTransaction = Sentry.startTransaction("LoginProcessTransaction", "request");
        registerProcessTransaction.setTag("actName", getClass().getSimpleName());

        // The follow-up requests are started before navigation and are not awaited.
        sendRequestsForLogin();
        dealFinishLogin();
    }

    public boolean isPasswordValid() {
        // Delegates the format rule to FieldRuleUtils, applied to the trimmed text.
        return FieldRuleUtils.isValidPassword(getPassword());
    }

    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    /**
     * Called after every edit by the subclass text watcher, so the button follows the current
     * password.
     */
    public void refreshBtnLoginState() {
        boolean enabled = isPasswordValid();
        btnLogin.setEnabled(enabled);
    }

    private UserResponse userResponse;

    private void sendRequestsForLogin() {
        //用户同意消息推送技术协议
        apiHelper.getApi().acceptPromotionPush(String.valueOf(agreePromotion), agreeBankPromotion == null ? "" : String.valueOf(agreeBankPromotion))
                .subscribe(new ECEmptyObserver());

        requestUserNecessaryConfig();
        // Asks for the RETURN_APP award and forwards a successful response to
        // processBackAppLoginSuccessAwardResponse.
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.RETURN_APP.name(), this, false, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onSuccess3(MediaRegisterAwardResponse giftAwardResponse) {
                deliverBackAppAwardResponse(ECLoginByPasswordBaseActivity.this, giftAwardResponse);
            }

            @Override
            public void onFailure() {
                //ignore: 老客拉活礼是否领取成功，不影响登陆流程
            }
        });
    }

    private void dealFinishLogin() {
        // Set before any navigation so the caller receives it when this activity finishes.
        setResult(2001);

        // Posted on every successful login, before the migration check and the routing.
        EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
        //登录成功
        ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.loginSuccessByPassword);

        //关闭登录流程
        if (registerProcessTransaction != null) {
            registerProcessTransaction.finish(SpanStatus.OK);
        }

        // A migrating user ends the flow, goes to the migration screen and closes this one;
        // gotoNextPage is skipped.
        if (userResponse.body.migration) {
            //完结登录注册流程
            EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            //跳转到用户迁移页
            ECUserMigrateActivity.startECUserMigrateActivity(this);
            dismissLoadingDialog();
            finish();
            return;
        }

        //下一页的跳转
        gotoNextPage();
    }

    private void requestUserNecessaryConfig() {
        // Fetches the manager's default config keys after login.
        GeneralConfigManager generalConfigManager = new GeneralConfigManager(this);
        generalConfigManager.fetchConfigsWithOptions(generalConfigManager.getDefaultConfigKeys(), false, null);
    }

    private void saveUserResponse(UserResponse userResponse) {
        // Mutates the session's UserGlobal in place and then writes it back through
        // updateUserInfo.
        UserGlobal userInfo = userSession.getUserInfo();
        UserResponse.Body body = userResponse.body;
        userInfo.userName = body.name;
        userInfo.mobileNumber = body.mobileNumber;
        userInfo.loanVipUser = body.loanVipUser;
        userInfo.updateTraceId(body.traceId);
        userSession.updateUserInfo(userInfo);
    }

    /**
     * 回到app
     */
    private void processBackAppLoginSuccessAwardResponse(MediaRegisterAwardResponse giftAwardResponse) {
        // Null, unsuccessful or no-popup responses are dropped; only the remaining ones post
        // GiftAwardGetSuccess tagged RETURN_APP.
        if (giftAwardResponse == null || !giftAwardResponse.isSuccess()) {
            return;
        }
        if (!giftAwardResponse.body.showPopUp) {
            return;
        }

        EventBus.getDefault().post(new GiftAwardGetSuccess(giftAwardResponse.body.convertToFreshmanGiftBean(), AwardStepType.RETURN_APP));
    }

    /**
     * 当用户登录成功时
     */
    private void gotoNextPage() {
        // The server's nextPage name picks the route. Any value other than SECURE_LIVING, AUTH or
        // FIN_HOME goes to the main page.
        NextPageAfterLoginOrRegisterFinish nextPage = NextPageAfterLoginOrRegisterFinish.fromName(userResponse.body.nextPage);
        switch (nextPage) {
            case SECURE_LIVING:
                gotoSecureCheck();
                break;
            case AUTH:
                openAuthPage();
                break;
            case FIN_HOME:
                openLenderApp();
                break;
            default://无逻辑跳转，直接去首页
                jumpToMainActivity();
                break;
        }
    }

    private void jumpToMainActivity() {
        dismissLoadingDialog();
        //完结登录注册流程
        EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
        // When finishJumpToMain is false, no activity is started; the flow-finish event above
        // closes this screen and returns to the caller.
        if (finishJumpToMain) {
            startActivity(EasyCashMainActivity.IntentBuilder.with(this).setRedirectUrl(redirectUrl).build());
        }
    }

    private void openAuthPage() {
        // The auth flow shows the loading dialog on start; on completion it hides the dialog,
        // finishes this screen and ends the flow.
        AuthUtils.getInstance(this, apiHelper, userSession).startAuthOrder(this, new AuthUtils.IAuthCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                finish();

                //完结登录注册流程
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            }
        });
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // Each lifecycle hook delegates to LifecycleUtils with this activity as the owner.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        // Secure checks use the phone number entered for this login.
        return phoneNumber;
    }

    public void gotoSecureCheck() {
        String mobile = secureCheckMobileNum();
        int requestCode = EasyCashResponseCode.SECURE_CHECK_AFTER_LOGIN_OR_REGISTER.code;
        // Routing and ending the flow happen only when the step body is non-null; a null body
        // leaves this screen open.
        SecureUtil.fetchSecureSteps(this, mobile, requestCode, (SecureStepResponse.Body body) -> {
            if (body != null) {
                SecureUtil.routeSecureCheck(this, mobile, requestCode, body.aspects);
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            }
        });
    }
}
