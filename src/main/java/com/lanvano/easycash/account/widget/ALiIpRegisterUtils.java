/*
 * Registers or logs in a user by proving the device's cellular connection, in three stages that
 * each run on a background thread. First it waits for a cellular network and asks the backend,
 * through an API bound to that network, for a verify URL. Then it fetches that URL over the
 * cellular socket factory with OkHttp. Finally it sends the returned session id and payload, the
 * first stage's transId and attribution data to the register-or-login API. Each stage is timed by
 * a child span of one Sentry transaction, and outcomes reach the bound callback on the main
 * thread. bind must run before start, and destroy suppresses any later outcome.
 */
package com.lanvano.easycash.account.widget;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.lanvano.easycash.account.model.ECBRegisterType;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.ALiIpVerityBean;
import com.lanvano.easycash.models.CellularNetworkResultBean;
import com.lanvano.easycash.models.response.AlibabaIpRegisterResponse;
import com.lanvano.easycash.net.CellularNetworkManager;
import com.lanvano.easycash.net.EasyCashApiHelperHolder;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds per-flow state in fields shared by the IO thread, OkHttp callback threads and the main
 * thread, so one instance drives one flow at a time.
 */
public class ALiIpRegisterUtils {
    /**
     * Prefixed to every debug message in appendDebugConsole, so a message "x" is logged and
     * breadcrumbed as "ALiIpRegisterUtils x".
     */
    private final String logTag = "ALiIpRegisterUtils";
    /**
     * May be null; appendDebugConsole writes to it only when it is set, and only from the main
     * thread.
     */
    @Nullable
    private EditText etDebugConsole;

    /**
     * Set by bind and null-checked in notifyFailure and notifySuccess before each call.
     */
    private IpRegisterUtils.Callback callback;
    private EasyCashCommonActivity activity;
    /**
     * Passed as the wait time to both obtainCellularNetwork calls, so with the default of 5 a flow
     * can spend up to 5 s in each of the two waits before any HTTP work; bind overwrites it.
     */
    private int timeoutSeconds = 5;

    /**
     * Sent both with the verify URL request and with the final register call.
     */
    private String bindingToken;
    /**
     * alreadyObtained and bankPromotion only feed the sensor events; a null bankPromotion is
     * reported as an empty string, and true or false as "1" or "0".
     */
    private boolean alreadyObtained;
    private Boolean bankPromotion;

    /**
     * Span operation names, one per stage, so each stage shows up separately under the
     * transaction.
     */
    private final String getAliUrlName = "getAliUrl";
    private final String requestAliUrlName = "requestAliUrl";
    private final String realRegisterName = "realRegister";

    /**
     * Atomic so destroy's compareAndSet runs its cleanup exactly once even if called from several
     * threads.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Volatile because the caller sets it while the flow reads it on a background thread; start
     * resets it to false.
     */
    private volatile boolean interrupted = false;

    private CellularNetworkManager cellularManager;

    /**
     * Kept in fields so destroy can cancel whichever spans and transaction have been started.
     */
    private ITransaction transaction;
    private ISpan urlSpan;
    private ISpan verifyUrlSpan;
    private ISpan registerSpan;

    public ALiIpRegisterUtils(EasyCashCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * appendDebugConsole touches an EditText, so background threads route their logging through
     * the main thread here.
     */
    private void postToDebugConsole(String string) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> appendDebugConsole(string));
    }

    /**
     * requestVerifyUrl blocks while waiting for the cellular network, so it is moved to the IO
     * scheduler.
     */
    private void scheduleVerifyUrlRequest(AlibabaIpRegisterResponse response) {
        Schedulers.io().scheduleDirect(() -> requestVerifyUrl(response));
    }

    /**
     * Final stage, called on an OkHttp callback thread. The destroyed check comes before the span
     * is created, so no span is opened after destroy; the interrupt check comes after, so a
     * cancelled register span is still recorded.
     */
    private void sendIpRegisterRequest(String transId, String sessionId, String sessionPayload) {
        if (isDestroyed()) {
            return;
        }
        registerSpan = transaction.startChild(realRegisterName, realRegisterName);

        // An interrupt ends the flow here without calling onFlowFailed, so the transaction and the
        // callback are left alone.
        if (interrupted) {
            String interruptedString = "isInterrupted before sendIPRegisterRequest";
            postToDebugConsole(interruptedString);
            registerSpan.setTag("error_reason", interruptedString);
            registerSpan.finish(SpanStatus.CANCELLED);
            return;
        }

        // Arguments are the binding token, a fixed register type and SDK name, attribution values
        // from shared preferences (empty string when absent) and SDKs, the channel code, then the
        // verify stage's transId, session id and payload.
        activity.apiHelper.getApi().aLiIPRegisterOrLogin(
                bindingToken, "ALIBABA_IP", SdkType.IDN_YQD.name(),
                SharedPreferenceUtils.getString2(activity, "appsflyer_install_data", ""),
                AppsFlyerLib.getInstance().getAppsFlyerUID(activity),
                activity.appGlobal.channelCode,
                SharedPreferenceUtils.getString2(activity, "firebase_app_instance_id", ""),
                AdjustInfoUtils.getAdjustInfo(),
                AdjustInfoUtils.getAdjustId(),
                transId,
                sessionId,
                sessionPayload
        ).subscribe(new IdnObserver<UserResponse>(activity) {

            // A null response means no backend body came back, so only the span and the flow are
            // failed. Otherwise the backend rejected the request, and its status code and detail
            // go to analytics, the sensor event, a monitor event and the span before the flow
            // fails.
            @Override
            protected void onError(Throwable e, UserResponse response) {
                super.onError(e, response);
                if (response == null) {
                    String reason = "ali registerOrLogin api failed, response is null: " + e;
                    if (registerSpan != null) {
                        registerSpan.setTag("error_reason", reason);
                        registerSpan.finish(SpanStatus.INTERNAL_ERROR);
                    }
                    onFlowFailed(reason);
                    return;
                }
                String registerJsonParam = new JsonParamsBuilder()
                        .key("code").value(String.valueOf(response.status.code))
                        .key("detail").value(response.status.detail)
                        .key("type").value(ECBRegisterType.ALI_IP.getValue())
                        .toJsonString();
                ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.ipRegisterBackendFail, registerJsonParam);
                // This is a separate transaction looked up by name from SentryBusiness, not the
                // field started in start; it is finished here with the backend status attached.
                ITransaction finished = SentryBusiness.getInstance().getTransaction("IpRegister");
                finished.setTag("rail_ties_finish_code", "" + response.status.code);
                finished.setTag("rail_ties_finish_error_msg", "" + response.status.detail);
                finished.finish(SpanStatus.INTERNAL_ERROR);

                HashMap<String, String> sensor = new HashMap<>();
                sensor.put("authorization_already_obtained", alreadyObtained ? "1" : "0");
                sensor.put("authorization_bank_promotion", bankPromotion == null ? "" : (bankPromotion ? "1" : "0"));
                sensor.put("type", ECBRegisterType.ALI_IP.getValue());
                sensor.put("result", "0");
                sensor.put("reason", response.status.detail);
                sensor.put("failure_code", String.valueOf(response.status.code));
                sensor.put("verify_way", "AliIpRegister");
                trackSensorEvent(SensorTrackEvent.EC_REGISTER_RESULT, sensor);

                HashMap<String, String> map = new HashMap<>();
                // The monitor event carries a fixed error code together with the formatted status
                // message.
                map.put("errorCode", "2013");
                map.put("errorMessage", response.status.formatErrorMessageString());
                map.put("type", ECBRegisterType.ALI_IP.getValue());
                ThirdPartEventUtils.sendMonitorEventWithParams("account_input_ip_auth_complete", map);

                if (registerSpan != null) {
                    registerSpan.setTag("error_reason", response.status.formatErrorMessageString());
                    registerSpan.finish(SpanStatus.INTERNAL_ERROR);
                }
                onFlowFailed("ali registerOrLogin api failed " + response.status.formatErrorMessageString());
            }

            // Returns false for this observer; failure reporting here goes through onFlowFailed
            // and the callback.
            @Override
            protected boolean superShowErrorToast() {
                return false;
            }

            // The registerSpan is finished before onRegisterSuccess finishes its parent
            // transaction. The callback itself is posted to the main thread, so the analytics
            // below may run before or after it.
            @Override
            public void onSuccess(UserResponse userResponse) {
                ITransaction finished = SentryBusiness.getInstance().getTransaction("IpRegister");
                finished.finish(SpanStatus.OK);
                if (registerSpan != null) {
                    registerSpan.finish(SpanStatus.OK);
                }
                onRegisterSuccess(userResponse);
                postToDebugConsole("ali registerOrLogin api success!");
                HashMap<String, String> sensor = new HashMap<>();
                sensor.put("authorization_already_obtained", alreadyObtained ? "1" : "0");
                sensor.put("authorization_bank_promotion", bankPromotion == null ? "" : (bankPromotion ? "1" : "0"));
                sensor.put("type", ECBRegisterType.ALI_IP.getValue());
                sensor.put("result", "1");
                sensor.put("reason", "");
                sensor.put("failure_code", "");
                sensor.put("verify_way", "AliIpRegister");
                trackSensorEvent(SensorTrackEvent.EC_REGISTER_RESULT, sensor);

                ThirdPartEventUtils.sendMonitorEvent("account_input_ip_auth_complete");
            }
        });
    }

    /**
     * Common failure exit, called from background threads. Once destroyed it does nothing, so the
     * callback never fires after destroy and the transaction destroy cancelled is not finished
     * again.
     */
    private void onFlowFailed(String reason) {
        if (isDestroyed()) {
            return;
        }
        if (transaction != null) {
            transaction.setTag("error_reason", reason);
            transaction.finish(SpanStatus.INTERNAL_ERROR);
        }
        postToDebugConsole(reason);
        AndroidSchedulers.mainThread().scheduleDirect(() -> notifyFailure(reason));
    }

    /**
     * Success counterpart of onFlowFailed, with the same destroyed guard and the same hop to the
     * main thread.
     */
    private void onRegisterSuccess(UserResponse response) {
        if (isDestroyed()) {
            return;
        }
        if (transaction != null) {
            transaction.finish(SpanStatus.OK);
        }
        AndroidSchedulers.mainThread().scheduleDirect(() -> notifySuccess(response));
    }

    private boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * Runs on the main thread and dismisses the loading dialog that start showed before reporting
     * the reason.
     */
    private void notifyFailure(String reason) {
        activity.dismissLoadingDialog();
        if (callback != null) {
            callback.onRegisterFailure(reason);
        }
    }

    private void notifySuccess(UserResponse response) {
        activity.dismissLoadingDialog();
        if (callback != null) {
            callback.onRegisterSuccess(response);
        }
    }

    /**
     * The logger and breadcrumb always get the tagged text, while the console, when present, gets
     * the untagged text on a new line appended to its current content.
     */
    private void appendDebugConsole(String appended) {
        String tagged = logTag + " " + appended;
        Logger.getInstance().debug(tagged);
        Sentry.addBreadcrumb(tagged);
        if (etDebugConsole != null) {
            String s = etDebugConsole.getText().toString();
            etDebugConsole.setText(s + "\n" + appended);
        }
    }

    /**
     * First stage, run on the IO thread from start. It blocks until a cellular network is
     * available or the timeout passes, then builds an API bound to that network so the URL request
     * goes out over mobile data.
     */
    private void fetchAliUrl() {
        urlSpan = transaction.startChild(getAliUrlName, getAliUrlName);
        CellularNetworkResultBean aliIpResult = cellularManager.obtainCellularNetwork(timeoutSeconds, TimeUnit.SECONDS);
        if (!aliIpResult.isSuccess) {
            String s = "before get ali url now not in cellular network";
            onFlowFailed(s);
            urlSpan.setTag("error_reason", s);
            urlSpan.finish(SpanStatus.INTERNAL_ERROR);
            return;
        }

        // Only EasyCashApiHelperHolder can build a network-bound API; any other helper type ends
        // the flow.
        if (activity.apiHelper instanceof EasyCashApiHelperHolder) {
            ((EasyCashApiHelperHolder) activity.apiHelper).generateNetworkApi(
                            activity.appGlobal.serverConfig.getApiServer().toString(), activity.appGlobal, true, aliIpResult.cellularNetwork)
                    .gainAliIPUrl(bindingToken)
                    .subscribe(new IdnObserver<AlibabaIpRegisterResponse>(activity) {
                        @Override
                        protected void onError(Throwable e, AlibabaIpRegisterResponse aliIpRegisterResponse) {
                            // The formatted status is appended only when both the response and its
                            // status are present; otherwise the reason is the bare prefix.
                            String errorReason = "get verifyUrl api onError" + (aliIpRegisterResponse != null && aliIpRegisterResponse.status != null ? aliIpRegisterResponse.status.formatErrorMessageString() : "");
                            urlSpan.setTag("error_reason", errorReason);
                            urlSpan.finish(SpanStatus.INTERNAL_ERROR);
                            onFlowFailed(errorReason);
                        }

                        @Override
                        public void onSuccess(AlibabaIpRegisterResponse aliIpRegisterResponse) {
                            urlSpan.finish(SpanStatus.OK);
                            // Hands the response, which carries verifyUrl and transId, to the
                            // second stage.
                            scheduleVerifyUrlRequest(aliIpRegisterResponse);
                        }
                    });
        } else {
            String errorReason = "apiHelper convert fail";
            onFlowFailed(errorReason);
            urlSpan.setTag("error_reason", errorReason);
            urlSpan.finish(SpanStatus.INTERNAL_ERROR);
        }
    }

    /**
     * Second stage. It waits for a cellular network again and builds a one-off OkHttpClient whose
     * sockets come from that network, so the GET to verifyUrl also travels over mobile data; the
     * parsed session fields then lead into sendIpRegisterRequest.
     */
    private void requestVerifyUrl(AlibabaIpRegisterResponse response) {
        verifyUrlSpan = transaction.startChild(requestAliUrlName, requestAliUrlName);


        // Request
        CellularNetworkResultBean aliIpResult = cellularManager.obtainCellularNetwork(timeoutSeconds, TimeUnit.SECONDS);
        if (aliIpResult.isSuccess) {
            // Connect to ali ip service over the cellular network
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .socketFactory(aliIpResult.cellularNetwork.getSocketFactory())
                    .build();

            Request request = new Request.Builder().url(response.body.verifyUrl).get().build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String reason = "ali api onFailure: " + e.getMessage();
                    verifyUrlSpan.setTag("error_reason", reason);
                    verifyUrlSpan.finish(SpanStatus.INTERNAL_ERROR);
                    onFlowFailed(reason);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response2) throws IOException {
                    // Success needs a 2xx status and a body. body().string() reads the body once
                    // and closes it, so this branch needs no explicit close.
                    if (response2 != null && response2.isSuccessful() && response2.body() != null) {
                        //得到数据
                        String data = response2.body().string();

                        postToDebugConsole("ali api onResponse : " + data);

                        // safeToObject's result is null-checked here, so a body that cannot be
                        // parsed fails the flow with an "aliBean is null" reason.
                        ALiIpVerityBean aliBean = GsonUtil.safeToObject(data, ALiIpVerityBean.class);
                        if (aliBean != null && aliBean.success) {
                            postToDebugConsole("ali aliBean is success: " + aliBean.success);
                            verifyUrlSpan.finish(SpanStatus.OK);

                            // transId comes from the first stage's response; the session id and
                            // payload come from the verify response.
                            sendIpRegisterRequest(response.body.transId, aliBean.session_id, aliBean.session_payload);
                        } else {

                            String reason;

                            if (aliBean == null) {
                                reason = "ali api onResponse aliBean fail" + ", aliBean is null";
                            } else {
                                reason = "ali api onResponse aliBean fail, aliBean is success?" + aliBean.success;
                            }
                            verifyUrlSpan.setTag("error_reason", reason);
                            verifyUrlSpan.finish(SpanStatus.INTERNAL_ERROR);
                            onFlowFailed(reason);
                        }

                    } else {
                        // The reason includes the HTTP code and the body object's string form, not
                        // its content; the response is closed to release the connection.
                        String reason;
                        if (response2 == null) {
                            reason = "ali api onResponse fail" + ", response is null";
                        } else {
                            reason = "ali api onResponse fail, code: " + response2.code();

                            if (response2.body() != null) {
                                reason += ", body: " + response2.body();
                            }
                            response2.close();
                        }
                        verifyUrlSpan.setTag("error_reason", reason);
                        verifyUrlSpan.finish(SpanStatus.INTERNAL_ERROR);
                        onFlowFailed(reason);
                    }
                }
            });
        } else {
            // Reached when no cellular network became available within timeoutSeconds for the
            // second stage.
            String reason = "Cellular network not available after waiting in requesting AliUrl";
            verifyUrlSpan.setTag("error_reason", reason);
            verifyUrlSpan.finish(SpanStatus.INTERNAL_ERROR);
            onFlowFailed(reason);
        }
    }

    /**
     * Starts a new transaction, shows the loading dialog and clears any earlier interrupt, then
     * runs fetchAliUrl on the IO scheduler. It relies on bind having set cellularManager,
     * bindingToken and callback.
     */
    public void start() {
        transaction = Sentry.startTransaction("ALIIpRegister", "monitor");
        activity.showLoadingDialog();
        interrupted = false;
        Schedulers.io().scheduleDirect(() -> fetchAliUrl());
    }

    /**
     * Checked only at the start of sendIpRegisterRequest, so setting it true lets the URL fetch
     * and the verify request finish but stops the flow before the register call.
     */
    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /**
     * Stores the flow parameters. The CellularNetworkManager is created once with the application
     * context and reused by later binds, and its log lines are forwarded to the debug console.
     */
    public void bind(@NonNull String bindingToken, int timeoutSeconds,
                     boolean isAlreadyObtained, Boolean bankPromotion,
                     @NonNull IpRegisterUtils.Callback callback) {
        this.bindingToken = bindingToken;
        this.timeoutSeconds = timeoutSeconds;
        this.alreadyObtained = isAlreadyObtained;
        this.bankPromotion = bankPromotion;
        this.callback = callback;
        if (cellularManager == null) {
            cellularManager = new CellularNetworkManager(BananaBaseApplication.getContext(), new CellularNetworkManager.LogListener() {
                @Override
                public void onLog(String string) {
                    postToDebugConsole(string);
                }
            });
        }
    }

    /**
     * Runs once: releases the cellular manager, marks each started span as cancelled with reason
     * "destroy", then cancels the transaction. The onFlowFailed and onRegisterSuccess guards then
     * keep later results from reaching the callback.
     */
    public void destroy() {
        if (destroyed.compareAndSet(false, true)) {
            if (cellularManager != null) {
                cellularManager.release();
            }
            if (urlSpan != null) {
                urlSpan.setTag("error_reason", "destroy");
                urlSpan.finish(SpanStatus.CANCELLED);
            }
            if (verifyUrlSpan != null) {
                verifyUrlSpan.setTag("error_reason", "destroy");
                verifyUrlSpan.finish(SpanStatus.CANCELLED);
            }
            if (registerSpan != null) {
                registerSpan.setTag("error_reason", "destroy");
                registerSpan.finish(SpanStatus.CANCELLED);
            }
            if (transaction != null) {
                transaction.finish(SpanStatus.CANCELLED);
            }
        }
    }

    @Deprecated
    public void setDebugEditText(EditText editText) {

    }

    /**
     * Protected hook for every sensor event this flow records; it forwards the event and
     * parameters with the activity and a null second argument.
     */
    protected void trackSensorEvent(SensorTrackEvent sensorTrackEvent, HashMap<String, String> paramsMap) {
        ThirdPartEventUtils.onSensorEvent(activity, null, sensorTrackEvent, paramsMap);
    }
}
