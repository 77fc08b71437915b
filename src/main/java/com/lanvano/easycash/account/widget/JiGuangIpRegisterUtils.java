/*
 * Drives a phone-number register-or-login through the MTVerifyApi SDK as a chain of asynchronous
 * steps: start opens a Sentry transaction and a loading dialog, then initSdk, checkCoverage,
 * startAuthentication and sendRegisterRequest each start the next step from the previous step's
 * success callback. Each step opens its own child span and sends tracking events. Any failure
 * finishes the transaction with an error, hides the dialog and calls the bound callback's
 * onRegisterFailure, while a server success reaches onRegisterSuccess. bind must be called before
 * start, because the steps read phoneNumber, timeoutSeconds and callback, and start creates the
 * transaction they all use. destroy stops the flow by setting a flag that most callbacks and
 * onFailure check, cancelling the timeout and the request, and closing open spans as cancelled.
 */
package com.lanvano.easycash.account.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.brinomex.verify.api.AuthenticationCallback;
import com.brinomex.verify.api.AuthenticationResult;
import com.brinomex.verify.api.CoverageCallback;
import com.brinomex.verify.api.CoverageResult;
import com.brinomex.verify.api.IPEnvironment;
import com.brinomex.verify.api.InitCallback;
import com.brinomex.verify.api.InitResult;
import com.brinomex.verify.api.MTVerifyApi;
import com.lanvano.easycash.account.model.ECBRegisterType;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.reactivex.disposables.Disposable;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class JiGuangIpRegisterUtils {

    private final EasyCashCommonActivity activity;
    private String phoneNumber;
    private boolean authorizationObtained;
    /**
     * Nullable; trackRegisterResult reports null as an empty string, true as "1" and false as "0".
     */
    private Boolean bankPromotion;
    private IpRegisterUtils.Callback callback;
    /**
     * Subscription to the register request, kept so destroy can dispose it while the request is in
     * flight.
     */
    private Disposable disposable;
    /**
     * Created by start; each step's startChild call dereferences it, so the steps rely on start
     * having run first.
     */
    private ITransaction transaction;
    /**
     * Default until bind runs; bind also falls back to 5 for zero or negative values. Only the
     * coverage check is bounded by this value.
     */
    private int timeoutSeconds = 5;

    /**
     * One child span per step, kept in fields so destroy can close whichever ones are still open.
     */
    private ISpan initSpan;
    private ISpan coverageSpan;
    private ISpan authSpan;
    private ISpan registerSpan;

    /**
     * Set once by destroy; it blocks a second destroy and lets late async callbacks drop their
     * results.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    // Set by whichever of the coverage callback and the timeout runs first
    private final AtomicBoolean callbackHandled = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is kept so removeCallbacks can cancel exactly the runnable that was
     * posted.
     */
    private final Runnable timeoutRunnable = this::onCoverageTimeout;

    public JiGuangIpRegisterUtils(@NonNull EasyCashCommonActivity activity) {
        this.activity = activity;
    }


    /**
     * Tags and cancels a span only if it exists and is still open, so spans already finished by
     * their own step keep their status.
     */
    private void finishSpanAsDestroyed(ISpan span) {
        if (span != null && !span.isFinished()) {
            span.setTag("error_reason", "destroy");
            span.finish(SpanStatus.CANCELLED);
        }
    }

    /**
     * Strips spaces and hyphens, then drops one leading zero. For example, "0812-345 678" becomes
     * "812345678", and "00812" keeps one zero as "0812". Null gives an empty string.
     */
    private String normalizePhone(String phone) {
        if (phone == null) {
            return "";
        }

        phone = phone.replace(" ", "").replace("-", "");
        if (phone.startsWith("0")) {
            phone = phone.substring(1);
        }

        return phone;
    }

    /**
     * First step: it disables SDK logging and initializes the SDK. Code 0 moves on to
     * checkCoverage, and any other code ends the flow through onFailure with the code and message.
     */
    private void initSdk() {
        if (isDestroyed()) {
            return;
        }

        // Needs the transaction created by start.
        initSpan = transaction.startChild("init", "init");

        MTVerifyApi.setLogEnable(false);

        MTVerifyApi.init(activity, "YOUR_MTVERIFY_APP_KEY", IPEnvironment.PRODUCTION, new InitCallback() {
            @Override
            public void onComplete(@androidx.annotation.NonNull InitResult result) {
                // Checked again inside the callback because destroy may run while init is still
                // pending.
                if (isDestroyed()) {
                    return;
                }
                if (result.getCode() == 0) {
                    initSpan.finish(SpanStatus.OK);
                    trackInitialResult("1", "", "");
                    checkCoverage();
                } else {
                    String errorMsg = "init fail: code=" + result.getCode() + ", msg=" + result.getMessage();
                    initSpan.setTag("errorCode", result.getCode() + "");
                    initSpan.setTag("error_reason", errorMsg);
                    initSpan.finish(SpanStatus.INTERNAL_ERROR);
                    trackInitialResult("0", result.getCode() + "", result.getMessage());
                    onFailure(errorMsg);
                }
            }
        });
    }

    private boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * Runs after timeoutSeconds unless the coverage callback claims callbackHandled first. The
     * compareAndSet makes the timeout and the callback exclusive, so only one of them reports and
     * calls onFailure. The fixed code 5000 is used on the span and in all three tracking events.
     */
    private void onCoverageTimeout() {
        if (callbackHandled.compareAndSet(false, true)) {
            String errorMsg = "checkCoverage timeout after " + timeoutSeconds + "s";
            if (coverageSpan != null && !coverageSpan.isFinished()) {
                coverageSpan.setTag("errorCode", "5000");
                coverageSpan.setTag("error_reason", errorMsg);
                coverageSpan.finish(SpanStatus.DEADLINE_EXCEEDED);
            }
            trackCoverageComplete("5000", errorMsg);
            trackCoverageTimeout("0", "5000", errorMsg);
            trackRangeCheckResult("0", "5000", errorMsg);
            onFailure(errorMsg);
        }
    }

    /**
     * Monitor event; on success, errorCode and errorMessage are sent as empty strings.
     */
    private void trackCoverageComplete(String errorCode, String errorMessage) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("errorCode", errorCode);
            params.put("errorMessage", errorMessage);

            ThirdPartEventUtils.sendMonitorEventWithParams("account_input_ji_guang_coverage_complete", params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * result is "1" for success and "0" for failure, with empty error fields on success.
     * Exceptions while building or sending are handed to DevUtil.throwIfDebug instead of leaving
     * this method.
     */
    private void trackInitialResult(String result, String errorCode, String errorMsg) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("provider", "jiguangIpRegister");
            properties.put("result", result);
            properties.put("error_code", errorCode);
            properties.put("error_cause", errorMsg);

            trackSensorEvent(SensorTrackEvent.EC_IP_REGISTER_INITIAL_RESULT, properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void trackRangeCheckResult(String result, String errorCode, String errorMsg) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("provider", "jiguangIpRegister");
            properties.put("result", result);
            properties.put("error_code", errorCode);
            properties.put("error_cause", errorMsg);

            trackSensorEvent(SensorTrackEvent.EC_IP_REGISTER_RANGE_CHECK_RESULT, properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Unlike the other sensor helpers, this one sends a TechSensorTrackEvent through its own
     * onSensorEvent overload and does not go through trackSensorEvent.
     */
    private void trackCoverageTimeout(String result, String errorCode, String errorMsg) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("provider", "jiguangIpRegister");
            properties.put("result", result);
            properties.put("error_code", errorCode);
            properties.put("error_cause", errorMsg);

            ThirdPartEventUtils.onSensorEvent(activity, TechSensorTrackEvent.TECH_JIGUANG_IP_CHECK_COVERAGE_TIME_OUT, properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Final outcome event. Besides the result, it records the flags given to bind and the register
     * type.
     */
    private void trackRegisterResult(String result, String reason, String failureCode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("authorization_already_obtained", authorizationObtained ? "1" : "0");
            properties.put("authorization_bank_promotion", bankPromotion == null ? "" : (bankPromotion ? "1" : "0"));
            properties.put("type", ECBRegisterType.JIGUANG_IP.getValue());
            properties.put("result", result);
            properties.put("reason", reason);
            properties.put("failure_code", failureCode);
            properties.put("verify_way", "jiguangIpRegister");

            trackSensorEvent(SensorTrackEvent.EC_REGISTER_RESULT, properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Sent once from start, before the SDK is initialized.
     */
    private void trackRegisterRequest() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("provider", "jiguangIpRegister");
            trackSensorEvent(SensorTrackEvent.EC_IP_REGISTER_REQUEST_RESULT, properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Reports the outcome of the authentication step; the error fields are empty on success.
     */
    private void trackReturnResult(String result, String errorCode, String errorMsg) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("provider", "jiguangIpRegister");
            properties.put("result", result);
            properties.put("error_code", errorCode);
            properties.put("error_cause", errorMsg);
            trackSensorEvent(SensorTrackEvent.EC_IP_REGISTER_RETURN_RESULT, properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Shared path for SensorTrackEvent events, passing null as the second argument.
     */
    private void trackSensorEvent(SensorTrackEvent event, JSONObject properties) {
        ThirdPartEventUtils.onSensorEvent(activity, null, event, properties);
    }

    /**
     * Last step: it exchanges the authentication token through mtVerifyRegisterOrLogin, sending
     * the bound phone number as given (not normalized), the token, and attribution and install
     * identifiers. The stored identifiers are read from shared preferences and default to empty
     * strings. If a user is already logged in, the flow ends through onFailure before any span or
     * request is created.
     */
    private void sendRegisterRequest(String token) {
        if (activity.userSession.isLoggedIn()) {
            String errorMsg = "already login before sending register request";
            onFailure(errorMsg);
            return;
        }

        registerSpan = transaction.startChild("realRegister", "realRegister");
        // doOnSubscribe stores the subscription as soon as the request is subscribed, so destroy
        // can dispose it.
        activity.apiHelper.getApi().mtVerifyRegisterOrLogin(
                        phoneNumber,
                        token,
                        "JIGUANG_IP",
                        SdkType.IDN_YQD.name(),
                        SharedPreferenceUtils.getString2(activity, "appsflyer_install_data", ""),
                        AppsFlyerLib.getInstance().getAppsFlyerUID(activity),
                        activity.appGlobal.channelCode,
                        SharedPreferenceUtils.getString2(activity, "firebase_app_instance_id", ""),
                        AdjustInfoUtils.getAdjustInfo(),
                        AdjustInfoUtils.getAdjustId()
                )
                .doOnSubscribe(d -> this.disposable = d)
                .subscribe(new IdnObserver<UserResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, UserResponse response) {
                        super.onError(e, response);
                        if (response != null && response.status != null) {
                            if (transaction != null) {
                                transaction.setTag("rail_ties_finish_code", response.status.code + "");
                                transaction.setTag("rail_ties_finish_error_msg", response.status.detail + "");
                            }
                            if (registerSpan != null) {
                                registerSpan.setTag("error_reason", response.status.formatErrorMessageString());
                                registerSpan.finish(SpanStatus.INTERNAL_ERROR);
                            }
                            trackRegisterResult("0", response.status.detail, String.valueOf(response.status.code));

                            HashMap<String, String> params = new HashMap<>();
                            params.put("errorCode", "2013");
                            params.put("errorMessage", response.status.formatErrorMessageString());
                            params.put("type", ECBRegisterType.JIGUANG_IP.getValue());
                            ThirdPartEventUtils.sendMonitorEventWithParams("account_input_ji_guang_auth_complete", params);

                            onFailure("mtVerify registerOrLogin api failed " + response.status.formatErrorMessageString());
                        } else {
                            String errorMsg = e != null ? e.getMessage() : "unknown error";
                            if (registerSpan != null) {
                                registerSpan.setTag("error_reason", errorMsg);
                                registerSpan.finish(SpanStatus.INTERNAL_ERROR);
                            }
                            trackRegisterResult("0", errorMsg, "5001");
                            HashMap<String, String> params = new HashMap<>();
                            params.put("errorCode", "5001");
                            params.put("errorMessage", errorMsg);
                            params.put("type", ECBRegisterType.JIGUANG_IP.getValue());
                            ThirdPartEventUtils.sendMonitorEventWithParams("account_input_ji_guang_auth_complete", params);

                            onFailure("mtVerify registerOrLogin throwable: " + errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(UserResponse userResponse) {
                        if (registerSpan != null) {
                            registerSpan.finish(SpanStatus.OK);
                        }

                        if (transaction != null && !transaction.isFinished()) {
                            transaction.finish(SpanStatus.OK);
                        }

                        if (isDestroyed()) {
                            return;
                        }

                        if (callback != null) {
                            callback.onRegisterSuccess(userResponse);
                        }

                        trackRegisterResult("1", "", "");
                        ThirdPartEventUtils.sendMonitorEvent("account_input_ji_guang_auth_complete");
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Single failure exit for every step. It does nothing after destroy; otherwise it tags and
     * fails the transaction if it is still open, hides the loading dialog opened by start, and
     * notifies the callback.
     */
    private void onFailure(String error) {
        if (isDestroyed()) {
            return;
        }

        if (transaction != null && !transaction.isFinished()) {
            transaction.setTag("error_reason", error);
            transaction.finish(SpanStatus.INTERNAL_ERROR);
        }

        activity.dismissLoadingDialog();

        if (callback != null) {
            callback.onRegisterFailure(error);
        }
    }

    /**
     * Second step: arms the timeout before calling the SDK, then checks coverage for the
     * normalized number with 62 prepended. Success requires both code 0 and isAvailable; otherwise
     * onFailure receives the code, the availability and the message.
     */
    private void checkCoverage() {
        if (isDestroyed()) {
            return;
        }

        // Removing any earlier pending timeout and resetting callbackHandled lets a new check
        // start fresh. The reset must come before postDelayed so the new timeout can still claim
        // the flag. With timeoutSeconds of 5 the delay is 5 * 1000L = 5000 ms, and the long
        // multiplication cannot overflow an int.
        handler.removeCallbacks(timeoutRunnable);
        callbackHandled.set(false);
        handler.postDelayed(timeoutRunnable, timeoutSeconds * 1000L);

        // 62: country calling code prefix
        String number = "62" + normalizePhone(phoneNumber);

        coverageSpan = transaction.startChild("checkCoverage", "checkCoverage");

        MTVerifyApi.checkCoverage(
                activity,
                number,
                new CoverageCallback() {
                    @Override
                    public void onComplete(@androidx.annotation.NonNull CoverageResult result) {
                        // Losing the race to onCoverageTimeout means the failure was already
                        // reported, so this late result is dropped.
                        if (!callbackHandled.compareAndSet(false, true)) {
                            return;
                        }

                        // Cancels the pending timeout so it cannot fire after this result has been
                        // handled.
                        handler.removeCallbacks(timeoutRunnable);

                        if (isDestroyed()) {
                            return;
                        }

                        if (result.getCode() == 0 && result.isAvailable()) {
                            coverageSpan.finish(SpanStatus.OK);
                            trackCoverageComplete("", "");
                            trackRangeCheckResult("1", "", "");
                            startAuthentication();
                        } else {
                            String errorMsg = "checkCoverage fail: code=" + result.getCode()
                                    + ", available=" + result.isAvailable()
                                    + ", msg=" + result.getMessage();

                            coverageSpan.setTag("error_reason", errorMsg);
                            coverageSpan.setTag("errorCode", result.getCode() + "");
                            coverageSpan.finish(SpanStatus.INTERNAL_ERROR);
                            // The monitor event reports coverage failures as 2013, while the
                            // range-check event carries the SDK's own code.
                            trackCoverageComplete("2013", errorMsg);
                            trackRangeCheckResult("0", result.getCode() + "", errorMsg);
                            onFailure(errorMsg);
                        }
                    }
                }
        );
    }

    /**
     * Third step: passes 62 and the normalized number as separate arguments. A token with code 0
     * leads to sendRegisterRequest; code -2 is reported as "user cancelled", and any other code is
     * reported with its message.
     */
    private void startAuthentication() {
        if (isDestroyed()) {
            return;
        }

        authSpan = transaction.startChild("auth", "auth");

        MTVerifyApi.startAuthentication(
                activity,
                "62",
                normalizePhone(phoneNumber),
                new AuthenticationCallback() {
                    @Override
                    public void onComplete(@androidx.annotation.NonNull AuthenticationResult result) {
                        if (isDestroyed()) {
                            return;
                        }

                        // Success needs both code 0 and a non-empty token; code 0 with an empty
                        // token falls through to the failure path.
                        if (result.getCode() == 0 && !TextUtils.isEmpty(result.getToken())) {
                            // A session may have appeared while authentication was running; in
                            // that case the flow ends with code 5002 instead of registering.
                            if (activity.userSession.isLoggedIn()) {
                                String errorMsg = "auth onSuccess but now is login";
                                authSpan.setTag("error_reason", errorMsg);
                                authSpan.finish(SpanStatus.INTERNAL_ERROR);
                                trackReturnResult("0", "5002", errorMsg);
                                onFailure(errorMsg);
                                return;
                            }

                            authSpan.finish(SpanStatus.OK);
                            trackReturnResult("1", "", "");
                            sendRegisterRequest(result.getToken());
                            return;
                        }

                        String errorMsg;
                        if (result.getCode() == -2) {
                            errorMsg = "user cancelled";
                        } else {
                            errorMsg = "auth fail: code=" + result.getCode() + ", msg=" + result.getMessage();
                        }

                        authSpan.setTag("error_reason", errorMsg);
                        authSpan.finish(SpanStatus.INTERNAL_ERROR);
                        trackReturnResult("0", result.getCode() + "", errorMsg);
                        onFailure(errorMsg);
                    }
                }
        );
    }

    /**
     * Entry point, to be called after bind. The transaction must exist before initSdk because each
     * step starts its child span from it. start does not reset destroyed or any earlier spans.
     */
    public void start() {
        transaction = Sentry.startTransaction("jiguangRegister", "monitor");
        trackRegisterRequest();
        activity.showLoadingDialog();
        initSdk();
    }

    /**
     * Stores the inputs the steps read. A timeoutSeconds of zero or less becomes 5, so passing 0
     * gives a 5 second coverage timeout.
     */
    public void bind(@NonNull String phoneNumber,
                     int timeoutSeconds,
                     boolean authorizationObtained,
                     Boolean bankPromotion,
                     @NonNull IpRegisterUtils.Callback callback) {
        this.phoneNumber = phoneNumber;
        this.timeoutSeconds = timeoutSeconds > 0 ? timeoutSeconds : 5;
        this.authorizationObtained = authorizationObtained;
        this.bankPromotion = bankPromotion;
        this.callback = callback;
    }

    /**
     * The compareAndSet means only the first call takes effect. That call cancels the timeout,
     * disposes the request, and closes still-open spans and the transaction as cancelled. It
     * neither calls the callback nor dismisses the loading dialog.
     */
    public void destroy() {
        if (!destroyed.compareAndSet(false, true)) {
            return;
        }

        handler.removeCallbacks(timeoutRunnable);

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        finishSpanAsDestroyed(initSpan);
        finishSpanAsDestroyed(coverageSpan);
        finishSpanAsDestroyed(authSpan);
        finishSpanAsDestroyed(registerSpan);

        if (transaction != null && !transaction.isFinished()) {
            transaction.finish(SpanStatus.CANCELLED);
        }
    }
}
