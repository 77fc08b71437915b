package com.lanvano.easycash.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * Tells the server that the app was opened, once per cold or warm start that AppStartupTracker
 * measures: the start itself and the open event (page, sdk, how many launches). A cold start also
 * sends the install-time ids (Firebase app instance, AppsFlyer, Adjust), the first open of an
 * install and the install referrers.
 */
public final class OpenAppEventReporter {

    private OpenAppEventReporter() {
    }

    public static void report(@NonNull Context context, @NonNull StartupLaunchStore.StartupType type, String page) {
        EasyCashApplication application = EasyCashApplication.getInstance();
        if (application == null || application.getApiHelper() == null) {
            return;
        }
        IApiRoutes api = application.getApiHelper().getApi();
        boolean coldStart = type == StartupLaunchStore.StartupType.COLD;
        int openTimes = SharedPreferenceUtils.getInt2(context, "startAppCount", 0);
        String sdkType = SharedPreferenceUtils.getString2(context, "lastSdkType", SdkType.IDN_YQD.name());
        send(api.appStartUp(type.name(), coldStart));
        send(api.realTimeEventOpenApp(type.name(), page, sdkType, String.valueOf(openTimes)));
        if (!coldStart) {
            return;
        }
        if (openTimes == 1) {
            send(api.firstOpenApp());
        }
        String appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        if (!TextUtils.isEmpty(appsflyerId)) {
            send(api.appsflyer(appsflyerId));
        }
        String adjustId = AdjustInfoUtils.getAdjustId();
        if (!TextUtils.isEmpty(adjustId)) {
            send(api.uploadAdjust(adjustId));
        }
        sendFirebaseInstanceId(context.getApplicationContext(), api);
        GooglePlayInstallReferrerManager.getInstance().reportReferrer(context);
        MetaInstallReferrerManager.getInstance();
    }

    /**
     * The id is kept for the request headers that read it ("firebase_app_instance_id").
     */
    private static void sendFirebaseInstanceId(Context context, IApiRoutes api) {
        try {
            FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnSuccessListener(id -> {
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                SharedPreferenceUtils.saveString(context, "firebase_app_instance_id", id);
                send(api.firebase(id));
            });
        } catch (RuntimeException e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private static <T extends IdnBaseResult> void send(Observable<Response<T>> request) {
        request.subscribe(new IdnObserver<T>(new EmptyCallBack<>()) {
            @Override
            public void onSuccess(T result) {
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }
}
