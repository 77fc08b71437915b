/*
 * Fetches a liveness-detection license over the network and reports the outcome through an
 * ICallBack. startLicenseCheck calls onStart on the caller's thread. It then builds the license
 * manager on a computation thread, which does a blocking HTTPS POST and stores the response as the
 * license, and hands the manager to the main thread. There checkLicense picks onSuccess or
 * onAuthFailed from the cached license's expiry. Any failure while building goes to onLicenseError
 * instead, and both paths end in onFinish. DefaultCallBack ties these callbacks to an activity's
 * loading dialog, a toast and an analytics event.
 */
package com.almerix.livenessdetection.facev2.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.livecheck.LiveErrorCode;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.umeng.analytics.MobclickAgent;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
import com.caldevio.android.bananalibrary.infrastructure.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 联网获取活体检测 license：请求在子线程进行，回调在主线程执行
 */
public class FaceCheckNetWarrantyUtil {

    /**
     * The returned Disposable is dropped, so the request cannot be cancelled and its callbacks may
     * run after the caller's screen has gone away. This is why DefaultCallBack checks isActive
     * before touching the activity.
     */
    @SuppressLint("CheckResult")
    public static void startLicenseCheck(Context context, @NonNull ICallBack callBack) {
        callBack.onStart();
        Flowable.just(context)
                .subscribeOn(Schedulers.computation())
                .map(FaceCheckNetWarrantyUtil::createLicenseManager)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        licenseManager -> FaceCheckNetWarrantyUtil.checkLicense(callBack, context, licenseManager),
                        throwable -> FaceCheckNetWarrantyUtil.onLicenseError(callBack, context, throwable));
    }

    /**
     * Reached when createLicenseManager throws, for example on a timeout or a non-2xx response.
     * The throwable itself is not inspected. An exception from onAuthFailed is reported to
     * analytics, and onFinish still runs from the finally block.
     */
    private static void onLicenseError(ICallBack callBack, Context context, Throwable throwable) throws Exception {
        try {
            callBack.onAuthFailed();
        } catch (Exception e) {
            MobclickAgent.reportError(context, e);
            e.printStackTrace();
        } finally {
            callBack.onFinish();
        }

    }

    /**
     * checkCachedLicense is read as an expiry value: a positive number means a usable license.
     * Zero or negative means auth failed. If onSuccess or onAuthFailed throws, the other is not
     * called, but onFinish still runs.
     */
    private static void checkLicense(ICallBack callBack, Context context, LivenessLicenseManager licenseManager) throws Exception {
        try {
            long expire = licenseManager.checkCachedLicense();
            if (expire > 0) {
                callBack.onSuccess();
            } else {
                callBack.onAuthFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(context, e);
        } finally {
            callBack.onFinish();
        }
    }

    /**
     * Runs off the main thread because execute() blocks. The request body is the string the
     * manager derives from the device UUID. The response body becomes the license, which
     * checkLicense later reads back through checkCachedLicense.
     */
    private static LivenessLicenseManager createLicenseManager(Context context) throws Exception {
        LivenessLicenseManager manager = new LivenessLicenseManager(context);
        OkHttpClient client = new OkHttpClient.Builder().hostnameVerifier(FaceCheckNetWarrantyUtil::logSession)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        String md = manager.getContext(DeviceUtils.getDeviceUuid(context));
        RequestBody requestBody = RequestBody.create(MediaType.parse
                ("text/plan; charset=utf-8"), md);
        Request request = new Request.Builder()
                .url("https://api-sgp.megvii" +
                        ".com/faceid/v1/sdk/auth")
                .addHeader("Content-type",
                        "text/plain")
                .post(requestBody)
                .build();
        Response execute = client.newCall(request)
                .execute();
        // Any non-2xx status becomes a ConnectException, which routes the stream to onLicenseError
        // rather than storing an error page as a license.
        if (!execute.isSuccessful()) {
            throw new ConnectException();
        } else {
            String reqResult = execute.body()
                    .string();
            manager.setLicense(reqResult);
            return manager;
        }
    }

    /**
     * Logs the SSL session's value names as a JSON array, then returns whatever the platform
     * default verifier decides, so the hostname check result itself is unchanged.
     */
    private static boolean logSession(String s, SSLSession sslSession) {
        String[] strings = sslSession.getValueNames();
        Logger.getInstance().log(new Gson().toJson(strings));
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }


    public interface ICallBack {
        void onStart();

        /**
         * 启动成功时，callback 会被调用;
         */
        void onSuccess();


        /**
         * 当 licenseManager 启动失败，callback 会被调用;
         */
        void onAuthFailed();

        void onFinish();
    }

    /**
     * 需在基类中控制 progress
     */
    public static class DefaultCallBack implements ICallBack {
        /**
         * Every UI-facing callback first checks isActive, because callbacks may arrive after this
         * activity has finished.
         */
        BaseActivity activity;

        public DefaultCallBack(@NonNull BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
            if (!isActive()) return;
            activity.showLoadingDialog();
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onAuthFailed() {
            if (!isActive()) return;
            BaseUtils.showNormalToast(activity, activity.getResources().getString(R.string.ec_live_auth_exception_tips));
            // Besides the toast, records an error event tagged with the detection step, the
            // network-authorization error code and the same localized message.
            reportAuthError(LiveErrorCode.NETWORK_AUTHORIZATION_FAILED.toLowerCaseName(), activity.getString(R.string.ec_live_auth_exception_tips));
        }

        private void reportAuthError(String errorCode, String errorMsg) {
            String params = new JsonParamsBuilder()
                    .key("step")
                    .value(FaceDetectErrorStep.FACE_DETECT_FACEPP_V2.toLowerCaseName())
                    .key("errorCode")
                    .value(errorCode)
                    .key("errorMessage")
                    .value(errorMsg)
                    .build();
            ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.appTriggerErrorEvent, params);
        }

        @Override
        public void onFinish() {
            if (!isActive()) return;
            activity.dismissLoadingDialog();
        }

        public boolean isActive() {
            // False when there is no activity or it is finishing or destroyed; the callbacks then
            // do nothing.
            return !(activity == null ||
                    activity.isFinishing()||
                    activity.isDestroyed());
        }
    }
}
