/*
 * Singleton core that reports device and app-lifecycle data to tracking. Its constructor wires
 * three things to the app's visibility callbacks. First, a breadcrumb and a sensor event for every
 * foreground or background change after the first. Second, a single channel-info report, sent once
 * emitGaid and emitIds have both supplied values. Third, switch-in and switch-out events that
 * carry a page name. It also starts uploadGaid, which saves device info once for each new
 * advertising id and retries on failure.
 */
package com.lanvano.easycash.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.commom.BaseWebViewActivity;
import com.lanvano.easycash.commom.BaseWebViewFragment;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.sentry.Sentry;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommonCore extends BaseCore {
    private static final SingletonInstanceHolder<CommonCore> instanceHolder =
            new SingletonInstanceHolder<>(CommonCore::new);
    /**
     * Counts gaid upload attempts, starting at 1. retryUploadGaid increments it first and stops
     * once it exceeds 3, so at most two retries follow the first attempt.
     */
    volatile int retryCount = 1;
    private final BehaviorSubject<Pair<String,String>> idsSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> gaidSubject = BehaviorSubject.create();

    @SuppressLint("CheckResult")
    private CommonCore() {
        // The launch count is the stored value plus one; this class reads it but does not save it.
        int count = SharedPreferenceUtils.getInt2(ContextProvider.getAppContext(), "startAppCount", 0) + 1;
        // uploadGaid does nothing until the app becomes visible and a gaid has been emitted.
        uploadGaid();
        EcActivityLifecycleCallback.instance.visibilityStream()
                .skip(1)//丢弃应用默认启动时的回调
                .subscribe(aBoolean -> {
                    TechSensorTrackEvent event = aBoolean ? TechSensorTrackEvent.GO_FRONTED : TechSensorTrackEvent.GO_BACKGROUND;
                    Sentry.addBreadcrumb(event.getEventName());
                    ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), event, new HashMap<>());
                }, DevUtil::throwIfDebug);
        // Each flowable completes after one item, and take(1) limits the combination to one pair,
        // so the report is built once, after emitGaid and emitIds have each been called. If either
        // is never called, nothing is sent.
        Flowable.combineLatest(getGaidFlowable(), getIdsFlowable(), Pair::new)
                .take(1)
                .observeOn(Schedulers.io())
                .subscribe(pair -> {

                    String gaid = pair.first;
                    Pair<String,String> ids = pair.second;
                    String afId = ids.first;
                    String afInfo = ids.second;
                        HashMap<String, String> params = new HashMap<>();
                        int isAvailable = -1;
                        // Runs on the io scheduler because the advertising-id lookup blocks and
                        // must not run on the main thread. If a call throws, gmsEnable keeps -1
                        // when the first call failed, and adTrackEnable is left out.
                        try {
                            isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
                            params.put("adTrackEnable", "" + adInfo.isLimitAdTrackingEnabled());
                        } catch (Exception e) {
                            DevUtil.throwIfDebugWithMsg(e, "google service is available");
                        }
                        // String concatenation turns a null id into the text "null" rather than
                        // dropping the key.
                        params.put("techGid", "" + gaid);
                        params.put("techAppsFlyerId", "" + afId);
                        params.put("appsFlyerInfo", "" + afInfo);
                        params.put("launchCount", "" + count);
                        params.put("gmsEnable", "" + isAvailable);
                        // The sensor copy waits until the app is first reported visible, while the
                        // business event on the next line is sent at once.
                        EcActivityLifecycleCallback.instance.visibilityStream()
                                .filter(b -> b)
                                .take(1)
                                .subscribe(b -> ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(),
                                        TechSensorTrackEvent.CHANNEL_INFO_COLLECT, params), DevUtil::throwIfDebug);
                        ThirdPartEventUtils.sendBusinessEventWithParams(TechSensorTrackEvent.CHANNEL_INFO_COLLECT.getEventName(), params);
                    },
                    DevUtil::throwIfDebug);
        registerAppVisibilityListener();
    }

    /**
     * Errors while building the page name or sending the event are caught and passed to
     * DevUtil.throwIfDebug.
     */
    private void trackAppSwitch(boolean foreground, Activity activity) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("page_name", getPageName(activity));
            SensorTrackEvent event =  foreground ? SensorTrackEvent.EC_APP_SWITCH_IN : SensorTrackEvent.EC_APP_SWITCH_OUT;
            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), event, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * With retryCount at 1, the first failure raises it to 2 and schedules uploadGaid in 10
     * seconds. The second failure raises it to 3 and retries again. The third raises it to 4 and
     * stops.
     */
    private void retryUploadGaid() {
        retryCount++;
        if (retryCount > 3) {
            return;
        }
        int delaySeconds = 10;
        Flowable.timer(delaySeconds, TimeUnit.SECONDS)
                .take(1)
                .subscribe(aLong-> uploadGaid());
    }

    private void registerAppVisibilityListener() {
        EcActivityLifecycleCallback.instance.addVisibilityListener(new EcActivityLifecycleCallback.AppVisibilityListener() {
            // The first onAppVisible is skipped so the app's own launch is not reported as a
            // switch-in; background events are reported every time.
            boolean firstVisible = true;

            @Override
            public void onAppBackground(Activity activity) {
                trackAppSwitch(false, activity);
            }

            @Override
            public void onAppVisible(Activity activity) {
                if (firstVisible) {
                    firstVisible = false;
                    return;
                }
                trackAppSwitch(true, activity);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void uploadGaid() {
        // Holds the last gaid that was uploaded successfully, so the same id is not sent again on
        // later launches.
        String key = "sp_has_save_common_core_gid";
        String last = SharedPreferenceUtils.getString2(getContext(), key, "");
        // Waits for the first true visibility value, then takes one gaid. Ids that are empty, or
        // read "null" in any letter case, are dropped, and the chain then ends without a retry.
        EcActivityLifecycleCallback.instance.visibilityStream()
                .distinctUntilChanged()
                .filter(v -> v)
                .take(1)
                .flatMap(v -> getGaidFlowable())
                .filter(gid -> !TextUtils.isEmpty(gid)&&!"null".equals(gid.toLowerCase()))
                .flatMap(gid -> {
                    //已经上传过了
                        if (TextUtils.equals(last, gid)) {
                            // An id equal to the stored one emits true, which the subscriber
                            // ignores, so neither a request nor a retry happens.
                            return Flowable.just(true);
                        }
                        // A successful response whose body also reports success maps to the gid
                        // string; any other response maps to false.
                        return getApiHelper2().getApi().saveDeviceInfo()
                                .toFlowable(BackpressureStrategy.LATEST)
                                .map(response -> {
                                    if (response != null && response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                                        return gid;
                                    }
                                    return false;
                                });

                })
                .take(1)
                .subscribe(res -> {
                            // A String result means the upload succeeded: the id is saved as the
                            // new last value and a SAVE_GAID event is sent. A false result leads
                            // to a retry.
                            if (res instanceof String) {
                                SharedPreferenceUtils.saveString(getContext(), key, res + "");
                                HashMap<String, String> params = new HashMap<>();
                                params.put("techGid", "" + res);
                                ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), TechSensorTrackEvent.SAVE_GAID, params);
                            } else if (Boolean.FALSE.equals(res)) {
                                retryUploadGaid();
                            }
                        },
                        throwable -> {
                            // Errors, such as a failed request, count as a failed attempt and go
                            // through the same retry limit.
                            DevUtil.throwIfDebug(throwable);
                            //可能是网络异常，进行重试
                            retryUploadGaid();
                        });
    }

    public static CommonCore getInstance() {
        return instanceHolder.get();
    }

    /**
     * Builds the page name from the activity's simple class name plus a suffix. For example, tab 1
     * of EasyCashMainActivity gives EasyCashMainActivity_bill, tab 2 also appends the visible web
     * fragment's url, and an index of 7 gives EasyCashMainActivity_unknown_7.
     */
    private String getPageName(Activity activity) {
        String pageName = activity.getClass().getSimpleName();
        if (activity instanceof EasyCashMainActivity) {
            int tabIndex = ((EasyCashMainActivity) activity).getHomeTabIndex();
            switch (tabIndex) {
                case 0://home
                    pageName = pageName + "_home";
                    break;
                case 1://bill
                    pageName = pageName + "_bill";
                    break;
                case 2://operation
                    pageName = pageName + "_operation";
                    pageName += getFragmentSuffix(activity);
                    break;

                case 3://person
                    pageName = pageName + "_person";
                    break;
                default:
                    pageName = pageName + "_unknown_" + tabIndex;
            }
        } else if (activity instanceof BaseWebViewActivity) {
            pageName = pageName + "_"
                    + ((BaseWebViewActivity) activity).getActionUrl();
        } else {
            pageName = pageName + getFragmentSuffix(activity);
        }
        return pageName;
    }

    /**
     * Returns "_" plus the action url of the first visible BaseWebViewFragment, skipping other
     * visible fragments. It returns an empty string when the activity is not a FragmentActivity or
     * has no such fragment.
     */
    private String getFragmentSuffix(Activity activity) {
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (Fragment item : fragments) {
                if (item != null && item.isVisible()) {
                    if (item instanceof BaseWebViewFragment) {
                        return "_" + ((BaseWebViewFragment) item).getActionUrl();
                    }
                }
            }
        }
        return "";
    }
    public Flowable<Pair<String,String>> getIdsFlowable() {
        return idsSubject.take(1).toFlowable(BackpressureStrategy.LATEST);
    }

    public  Flowable<String> getGaidFlowable() {
        return gaidSubject.take(1).toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * The channel report built in the constructor uses only the first pair emitted; later calls
     * only change what new subscribers of getIdsFlowable receive.
     */
    public void emitIds(String id,String info) {
        this.idsSubject.onNext(new Pair<>(id,info));
    }

    /**
     * Only the first gaid feeds the channel report, while each run of uploadGaid, including
     * retries, reads the latest value.
     */
    public void emitGaid(String id) {
        this.gaidSubject.onNext(id);
    }
}
