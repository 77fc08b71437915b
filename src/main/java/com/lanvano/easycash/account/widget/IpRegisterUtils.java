/*
 * Runs an IP-based register-or-login. startAuth records a request event, shows a loading dialog
 * and runs an authentication through CyteToUtils with the authCode stored by bind. A non-empty
 * code from that step goes to the backend together with device, channel and attribution
 * identifiers, and the backend's answer is passed to Callback. Each outcome tags and finishes the
 * shared "IpRegister" Sentry transaction and emits sensor, click or monitor events. If the user
 * session is already logged in when the authentication answers, the answer is dropped and Callback
 * is not called.
 */
package com.lanvano.easycash.account.widget;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.cyteto.mobile.sdk.android.callback.CyteToCallback;
import com.cyteto.mobile.sdk.android.exception.CyteToError;
import com.cyteto.mobile.sdk.android.response.AuthResponse;
import com.lanvano.easycash.account.model.ECBRegisterType;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.sdk.CyteToUtils;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.sentry.ITransaction;
import io.sentry.SpanStatus;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Runs an CyteTo check and then the backend register-or-login call, reporting the outcome
 * through Callback. bind must run before startAuth, because authCode and callback are read from
 * the fields it sets.
 */
public class IpRegisterUtils {
    /**
     * Used for the loading dialog, the user session check, the API helper, shared preferences and
     * as the context for every tracking call.
     */
    private final EasyCashCommonActivity activity;
    /**
     * Holds only the instance from the latest startAuth, and cancelAuth acts on this one.
     */
    CyteToUtils cytetoUtils;
    /**
     * Set only by bind and checked for null before each use, so a failure reached before bind is
     * logged but reported to no one.
     */
    Callback callback;
    String authCode;
    /**
     * Sent only to the ec_register_result sensor event, as "1" or "0".
     */
    private boolean authAlreadyObtained;
    /**
     * Tri-state: null becomes "" in tracking, true becomes "1" and false becomes "0".
     */
    private Boolean bankPromotion;

    public IpRegisterUtils(@NonNull EasyCashCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the inputs that startAuth and registerOrLogin read later. Calling it again between
     * startAuth and the backend answer changes what that answer reports and which callback
     * receives it.
     */
    public void bind(@NonNull String authCode, boolean authAlreadyObtained, Boolean bankPromotionAvailable, @NonNull Callback callback) {
        this.authCode = authCode;
        this.callback = callback;
        this.authAlreadyObtained = authAlreadyObtained;
        this.bankPromotion = bankPromotionAvailable;
    }

    /**
     * Only the CyteToUtils created by the latest startAuth is unregistered. An earlier
     * instance is replaced without being released.
     */
    public void cancelAuth() {
        if (cytetoUtils != null) {
            cytetoUtils.unregisterNetwork();
        }
    }

    /**
     * Each call builds a new CyteToUtils and overwrites the previous reference.
     */
    public void startAuth() {
        trackRequestResult();
        // One Runnable is shared by both failure branches below and is also handed to doAuth, so
        // notifyFailTask can be reached from inside CyteToUtils as well.
        Runnable failTask = this::notifyFailTask;
        activity.showLoadingDialog();
        // The listener sends coverage and telco progress events to onIpEvent while doAuth runs.
        cytetoUtils = new CyteToUtils(activity,
                (eventType, msg) -> onIpEvent(eventType, msg));
        cytetoUtils.doAuth(authCode, new CyteToCallback() {

            @Override
            public void tearDown() {
            }

            @Override
            public void onError(@NonNull CyteToError error) {
                // Every branch fetches the transaction by the same "IpRegister" name, so tags set
                // here land on the transaction that the backend observer later finishes.
                ITransaction transaction = SentryBusiness.getInstance().getTransaction("IpRegister");
                transaction.setTag("rail_ties_finish_code", error.getError_code() + "");
                // Digit runs in the SDK's error message are replaced by "Phone" before the message
                // is stored as a tag.
                transaction.setTag("rail_ties_finish_error_msg", BaseUtils.replaceDigits(error.getErrorMessage(), "Phone"));
                // When a login has already happened, the error is only recorded. failTask is not
                // run, so Callback hears nothing.
                if (activity.userSession.isLoggedIn()) {
                    transaction.setTag("rail_ties_finish_error_des", error.getError_description() + " auth onSuccess but now is login");
                    transaction.finish(SpanStatus.INTERNAL_ERROR);
                    trackReturnResult("0", String.valueOf(error.getError_code()), "auth onSuccess but now is login");
                    trackReasonError("auth onSuccess but now is login");
                    return;
                }
                transaction.setTag("rail_ties_finish_error_des", error.getError_description() + "");
                transaction.finish(SpanStatus.INTERNAL_ERROR);
                trackReturnResult("0", String.valueOf(error.getError_code()), "auth onError:" + error.getError_code());
                trackReasonError("auth onError:" + error.getError_code());
                // Runs only for a logged-out user, after the transaction is finished and both
                // tracking calls are sent.
                failTask.run();
            }

            @Override
            public void onSuccess(@NonNull AuthResponse authResponse) {
                // This code, not the bound authCode, is the proof that the backend call below
                // needs as its second argument.
                String ipAuthCode = authResponse.getCode();
                ITransaction transaction = SentryBusiness.getInstance().getTransaction("IpRegister");

                // The AFTER_TIME_OUT tag marks an answer that arrived after the session was
                // already logged in. No backend call is made and no callback is invoked.
                if (activity.userSession.isLoggedIn()) {
                    transaction.setTag("rail_ties_finish_code", "AFTER_TIME_OUT");
                    transaction.finish(SpanStatus.INTERNAL_ERROR);
                    trackReasonError("auth onSuccess but now is login");
                    return;
                }
                // On this branch the transaction is tagged but left open. It is finished by the
                // backend observer in registerOrLogin, with OK or INTERNAL_ERROR.
                if (!TextUtils.isEmpty(ipAuthCode)) {
                    transaction.setTag("rail_ties_finish_code", "SUCCESS");
                    ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.startIpRegister);
                    trackReturnResult("1", "", "");
                    registerOrLogin(ipAuthCode);
                    // Empty code and message are the success form of the coverage-complete event,
                    // where failures send "2013".
                    trackCoverageResult("", "");
                } else {
                    // A successful auth with an empty code is treated as a failure with code
                    // "5001" and goes through failTask like an SDK error.
                    transaction.setTag("rail_ties_finish_code", "NULL");
                    transaction.finish(SpanStatus.INTERNAL_ERROR);
                    trackReturnResult("0", "5001", "auth success,but code is empty");
                    trackReasonError("auth success,but code is empty");
                    failTask.run();
                }
            }
        }, failTask);
    }

    /**
     * Sends the same fixed text for every pre-backend failure, so the caller cannot tell an SDK
     * error from an empty code by the message.
     */
    private void notifyFailTask() {
        Logger.getInstance().log("CyteToSDK onFailTask run");
        if (callback != null) {
            callback.onRegisterFailure("CyteToSDK onFailTask run");
        }
    }

    /**
     * Turns progress events from CyteToUtils into click events plus range-check or coverage
     * tracking. Both failure types share code "2013" and pass the SDK's message through unchanged.
     */
    private void onIpEvent(CyteToUtils.IpEventType eventType, String msg) {
        // Event types without a case are ignored, because the switch has no default.
        switch (eventType) {
            case START_CHECK_COVERAGE:
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.startIpCheckCoverage);
                break;
            case START_AUTHENTICATION:
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.startIpAuthentication);
                trackRangeCheckResult("1", "", "");
                break;
            case CHECK_COVERAGE_FAILED:
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.ipCheckCoverageFail);
                trackCoverageResult("2013", msg);
                trackRangeCheckResult("0", "2013", msg);
                break;
            case UNSUPPORTED_TELCO:
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.ipUnsupportedTelco);
                trackCoverageResult("2013", msg);
                trackRangeCheckResult("0", "2013", msg);
                break;
        }
    }

    /**
     * Wraps msg as a JSON object under "reason". That JSON text, not the bare message, becomes the
     * coverage event's errorMessage and the label of the ipAuthFail event.
     */
    private void trackReasonError(String msg) {
        try {
            JsonParamsBuilder params = new JsonParamsBuilder()
                    .forKey("reason")
                    .putValue(msg);
            String paramStr = params.toJsonString();
            trackCoverageResult("2013", paramStr);
            ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.ipAuthFail, paramStr);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Sends one result twice: as a monitor event keyed errorCode and errorMessage, and as a sensor
     * event keyed error_code and error_cause.
     */
    private void trackCoverageResult(String failedCode, String failedMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("errorCode", failedCode);
        params.put("errorMessage", failedMsg);
        // Track: account_input_ip_coverage_complete
        ThirdPartEventUtils.sendMonitorEventWithParams("account_input_ip_coverage_complete", params);
        // JSONObject.put throws JSONException, so each tracking helper catches locally and passes
        // the exception to DevUtil.throwIfDebug instead of throwing to the auth flow.
        try {
            JSONObject coverageParam = new JSONObject();
            coverageParam.put("error_code", failedCode);
            coverageParam.put("error_cause", failedMsg);
            trackSensorEvent(SensorTrackEvent.EC_LOGIN_IP_REGISTER_COVERAGE_RESULT, coverageParam);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * success is "1" or "0" as a string. Callers pass empty code and message on success.
     */
    private void trackRangeCheckResult(String success, String failedCode, String failedMsg) {
        try {
            JSONObject params = new JSONObject();
            params.put("provider", "cyteto");
            params.put("result", success);
            params.put("error_code", failedCode);
            params.put("error_cause", failedMsg);
            trackSensorEvent(SensorTrackEvent.EC_IP_REGISTER_RANGE_CHECK_RESULT, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Sent first in startAuth, before the dialog or the SDK call, so a request event exists even
     * if CyteToUtils fails to start.
     */
    private void trackRequestResult() {
        try {
            JSONObject params = new JSONObject();
            params.put("provider", "cyteto");
            trackSensorEvent(SensorTrackEvent.EC_IP_REGISTER_REQUEST_RESULT, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Used for the SDK's answer: "1" with empty fields on success, "0" with the SDK error code or
     * "5001" otherwise.
     */
    private void trackReturnResult(String result, String code, String msg) {
        try {
            JSONObject params = new JSONObject();
            params.put("provider", "cyteto");
            params.put("result", result);
            params.put("error_code", code);
            params.put("error_cause", msg);
            trackSensorEvent(SensorTrackEvent.EC_IP_REGISTER_RETURN_RESULT, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Every sensor event goes through here with the activity as context and null for the second
     * argument.
     */
    private void trackSensorEvent(SensorTrackEvent event, JSONObject json) {
        ThirdPartEventUtils.onSensorEvent(activity, null, event, json);
    }

    // 通过 IP 注册或直接登录
    private void registerOrLogin(String code) {
        // Sends both the authCode from bind and the code returned by CyteTo. Missing
        // AppsFlyer install data and Firebase instance id are sent as "".
        IApiRoutes apiRoutes = activity.apiHelper.getApi();
        // Argument order matters to the route: bound authCode, SDK code, provider label, SDK type
        // name, AppsFlyer install data, AppsFlyer UID, channel, Firebase id, Adjust info and id,
        // then the route's URL.
        apiRoutes
                .iPRegisterOrLogin(authCode,
                        code,
                        "CYTETO",
                        SdkType.IDN_YQD.name(),
                        SharedPreferenceUtils.getString2(activity, "appsflyer_install_data", ""),
                        AppsFlyerLib.getInstance().getAppsFlyerUID(activity),
                        activity.appGlobal.channelCode,
                        SharedPreferenceUtils.getString2(activity, "firebase_app_instance_id", ""),
                        AdjustInfoUtils.getAdjustInfo(),
                        AdjustInfoUtils.getAdjustId(),
                        "https://api.lender.example/api/user/cyteto/registerorlogin"
                )
                .subscribe(new IdnObserver<UserResponse>(activity) {
                    // super.onError runs first so the base observer handles the error before the
                    // extra tracking below.
                    @Override
                    protected void onError(Throwable e, UserResponse errorResponse) {
                        super.onError(e, errorResponse);
                        // A null errorResponse means there is no backend status to report. The
                        // transaction is finished without tags, no tracking is sent, and the
                        // callback gets the throwable's string.
                        if (errorResponse == null) {
                            SentryBusiness.getInstance().getTransaction("IpRegister").finish(SpanStatus.INTERNAL_ERROR);
                            if (callback != null) {
                                callback.onRegisterFailure("cyteto_registerOrLogin_onError " + e);
                            }
                            return;
                        }
                        // Backend status code and detail become the label of the
                        // ipRegisterBackendFail event. For example, code 400 with detail "x" is
                        // sent as code "400" and detail "x".
                        String paramStr = new JsonParamsBuilder()
                                .forKey("code")
                                .putValue(String.valueOf(errorResponse.status.code))
                                .forKey("detail")
                                .putValue(errorResponse.status.detail)
                                .toJsonString();
                        // Track: umeng
                        ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.ipRegisterBackendFail, paramStr);
                        // Tags the backend's status code and detail on the transaction before it
                        // finishes, replacing the SUCCESS tag set after authentication.
                        ITransaction transaction = SentryBusiness.getInstance().getTransaction("IpRegister");
                        transaction.setTag("rail_ties_finish_code", errorResponse.status.code + "");
                        transaction.setTag("rail_ties_finish_error_msg", errorResponse.status.detail + "");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                        try {
                            // Track: ec_register_result
                            JSONObject trackRegisterResultParams = new JSONObject();
                            trackRegisterResultParams.put("authorization_already_obtained", authAlreadyObtained ? "1" : "0");
                            // Example: bankPromotion null gives "", Boolean.TRUE gives "1",
                            // Boolean.FALSE gives "0". The null check must come first, because
                            // unboxing null would throw.
                            trackRegisterResultParams.put("authorization_bank_promotion", bankPromotion == null ? "" : bankPromotion ? "1" : "0");
                            trackRegisterResultParams.put("type", ECBRegisterType.IP.getValue());
                            trackRegisterResultParams.put("result", "0");
                            trackRegisterResultParams.put("reason", errorResponse.status.detail);
                            trackRegisterResultParams.put("failure_code", String.valueOf(errorResponse.status.code));
                            trackRegisterResultParams.put("verify_way", "cyteto");
                            trackSensorEvent(SensorTrackEvent.EC_REGISTER_RESULT, trackRegisterResultParams);
                        } catch (Exception e1) {
                            DevUtil.throwIfDebug(e1);
                        }

                        // Track: account_input_ip_auth_complete
                        HashMap<String, String> params = new HashMap<>();
                        // The monitor event carries the fixed "2013" code, and the backend's own
                        // code appears only in its formatted message.
                        params.put("errorCode", "2013");
                        params.put("errorMessage", errorResponse.status.formatErrorMessageString());
                        ThirdPartEventUtils.sendMonitorEventWithParams("account_input_ip_auth_complete",
                                params);
                        // The failure text combines the fixed prefix with the formatted status,
                        // the same string the monitor event received.
                        if (callback != null) {
                            callback.onRegisterFailure("cyteto_registerOrLogin_onError "+errorResponse.status.formatErrorMessageString());
                        }
                    }

                    @Override
                    public void onSuccess(UserResponse user) {
                        // The transaction is finished with OK before the callback runs, so an
                        // exception thrown in the callback does not leave it open. It would,
                        // however, skip the tracking that follows.
                        SentryBusiness.getInstance().getTransaction("IpRegister")
                                .finish(SpanStatus.OK);
                        if (callback != null) {
                            callback.onRegisterSuccess(user);
                        }
                        // Same keys as the failure report, with result "1" and empty reason and
                        // failure_code.
                        try {
                            JSONObject trackRegisterResultParams = new JSONObject();
                            trackRegisterResultParams.put("authorization_already_obtained", authAlreadyObtained ? "1" : "0");
                            trackRegisterResultParams.put("authorization_bank_promotion", bankPromotion == null ? "" : bankPromotion ? "1" : "0");
                            trackRegisterResultParams.put("type", ECBRegisterType.IP.getValue());
                            trackRegisterResultParams.put("result", "1");
                            trackRegisterResultParams.put("reason", "");
                            trackRegisterResultParams.put("verify_way", "cyteto");
                            trackRegisterResultParams.put("failure_code", "");
                            trackSensorEvent(SensorTrackEvent.EC_REGISTER_RESULT, trackRegisterResultParams);
                        } catch (Exception e) {
                            DevUtil.throwIfDebug(e);
                        }
                        // The success form of account_input_ip_auth_complete carries no
                        // parameters, unlike the failure form.
                        ThirdPartEventUtils.sendMonitorEvent("account_input_ip_auth_complete");
                    }

                    // Overrides IdnObserver's hook with a constant false. Failures reach the
                    // caller through Callback instead.
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * onRegisterFailure receives either the fixed fail-task text or a message prefixed with
     * "cyteto_registerOrLogin_onError" plus the backend status.
     */
    public interface Callback {
        /**
         * Called after the transaction is finished with OK and before success tracking is sent.
         */
        void onRegisterSuccess(UserResponse user);

        /**
         * Called at most once per backend answer, but possibly more than once per startAuth if
         * doAuth itself also runs the fail task.
         */
        void onRegisterFailure(String msg);
    }
}
