/*
 * Detects screenshots on Android 14 and later and reacts to them. init registers application-wide
 * lifecycle callbacks that attach one shared Activity.ScreenCaptureCallback to each activity when
 * it resumes and detach it when it pauses, and record the resumed activity in activityRef. Each
 * capture logs a sensor event keyed by the page. When a chain of page, session and configuration
 * checks passes, it asks for the show_customer_guide_popup config and may show a customer-service
 * dialog. pendingDialogs stops a second dialog request for the same page while one is in flight or
 * on screen.
 */
package com.lanvano.easycash.business.screenshotprotect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.CustomerServicePosition;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.CustomerGuideDialog;
import com.lanvano.idnbaselib.configmanager.ConfigEvent;
import com.lanvano.idnbaselib.framework.ECBaseActivity;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.screen.ITrackInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ScreenShotProtect {
    /**
     * getInstance returns whatever this holder yields from the private constructor reference, so
     * every caller shares one instance and its initialized flag.
     */
    private static final SingletonInstanceHolder<ScreenShotProtect> instanceHolder = new SingletonInstanceHolder<>(ScreenShotProtect::new);

    public static ScreenShotProtect getInstance() {
        return instanceHolder.get();
    }

    private ScreenShotProtect() {
    }

    /**
     * Holds the most recently resumed activity. It is replaced on every resume and not cleared on
     * pause, and the weak reference lets a finished activity be collected. The capture callback
     * reads it to find the page that was captured.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * Volatile so the early-return check in init sees a value written by another thread. init is
     * synchronized, so only the first call registers anything.
     */
    private volatile boolean initialized = false;

    // Whether the url points to an agreement or quota web page
    public boolean isExcludedUrl(String trackUrl) {
        // A null or empty url is never excluded. A url containing "/agreement" or "webview/quota"
        // anywhere returns true, for example "/h5/agreement/loan".
        if (TextUtils.isEmpty(trackUrl)) return false;
        return trackUrl.contains("/agreement") || trackUrl.contains("webview/quota");
    }

    @RequiresApi(34)
    synchronized public void init() {
        if (initialized) {
            return;
        }
        // The flag is set before the SDK check, so on older devices the first call also marks the
        // instance initialized, and later calls return at once.
        initialized = true;
        // The screen-capture callback API exists only from API 34 (UPSIDE_DOWN_CAKE). Below that,
        // nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return;

        Activity.ScreenCaptureCallback screenCaptureCallback = new Activity.ScreenCaptureCallback() {
            // Keys are activity simple names. The set is wrapped as synchronized because the
            // capture callback adds to it and the request chain and the dialog listeners remove
            // from it, and those may run on different threads.
            private final Set<String> pendingDialogs = Collections.synchronizedSet(new HashSet<>());

            @SuppressLint("CheckResult")
            @Override
            public void onScreenCaptured() {
                Activity activity = activityRef.get();
                // The callback can fire after the weakly held activity has been collected, and
                // then there is nothing to report.
                if (activity == null) return;

                // Pages that implement ITrackInfo are identified by their track url. Other pages
                // use the fully qualified class name. This value is only used for the sensor
                // event.
                String pageKey;
                if (activity instanceof ITrackInfo) {
                    String trackUrl = ((ITrackInfo) activity).getTrackUrl();

                    pageKey = trackUrl;
                } else {
                    String className = activity.getClass().getName();

                    pageKey = className;
                }

                // The simple name, not pageKey, is the key for the pending-dialog check, so two
                // instances of the same activity class share one entry.
                String simpleName = activity.getClass().getSimpleName();

                //region trackPoint
                HashMap<String, String> map = new HashMap<>();
                map.put("url", pageKey);
                // The screenshot event is sent on every capture, before and independent of any
                // dialog condition.
                ThirdPartEventUtils.onSensorEvent(activity, SensorTrackEvent.EC_SCREEN_SHOT_EVENT, map);
                //endregion

                if (activity instanceof IScreenShotProtectPage &&
                        !pendingDialogs.contains(simpleName) &&
                        EasyCashApplication.getInstance().getUserSession().isLoggedIn() &&
                        activity instanceof LifecycleObservable &&
                        (((IScreenShotProtectPage) activity).isNeedProcessScreenShot()) &&
                        activity instanceof EasyCashMainActivity &&
                        ((EasyCashMainActivity) activity).isBillFragmentItem() &&
                        !YqdUtils.isDateRecordedToday((EasyCashCommonActivity) activity, "sp_shown_screen_shot_customer_service_dialog_time")
                ) {
                    // The name is added before the asynchronous config request starts, so another
                    // screenshot during the request does not start a second one. The conditions
                    // are checked left to right and stop at the first false one. This means the
                    // EasyCashCommonActivity cast in the daily check is reached only after the
                    // EasyCashMainActivity check has passed.
                    pendingDialogs.add(simpleName);
                    sendScreenShotToCustomerServiceRequest(activity, simpleName, pendingDialogs);
                }
            }
        };

        // Only onActivityPaused and onActivityResumed do anything, so the callback is attached to
        // the foreground activity alone.
        EasyCashApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @SuppressLint("CheckResult")
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Detaching on pause means a screenshot is reported only for the activity that is
                // in front.
                unregisterCaptureCallback(activity, screenCaptureCallback);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // The reference is updated before the config check, so it points at the resumed
                // activity even when registration is switched off.
                activityRef = new WeakReference<>(activity);

                Boolean screenShotCollection = EasyCashConfigs.screenshot_switch.getConfig(true);
                // Registration happens only when the config value is Boolean.TRUE. A null or false
                // value leaves the activity without the callback.
                if (Boolean.TRUE.equals(screenShotCollection)) {
                    safeRegister(activity, screenCaptureCallback);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Any exception from the platform unregister call is swallowed, so a pause never fails because
     * of this cleanup.
     */
    private void unregisterCaptureCallback(Activity activity, Activity.ScreenCaptureCallback screenCaptureCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return;
        try {
            activity.unregisterScreenCaptureCallback(screenCaptureCallback);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adding className again has no effect when it is already present. The show listener stores
     * the current time and logs a show event. The dismiss listener frees the key, so a later
     * screenshot can trigger a new request.
     */
    private static void showCustomerServiceDialog(Activity activity, String className, Set<String> pendingDialogs) {
        pendingDialogs.add(className);

        CustomerGuideDialog customerGuideDialog = new CustomerGuideDialog((EasyCashCommonActivity) activity, CustomerServicePosition.MainActivityBillTabScreenshoot);
        customerGuideDialog.setOnShowListener(dialog -> {
            // The time in milliseconds is stored as a string under the same preference key, scoped
            // by login mobile number, that the capture check passes to
            // YqdUtils.isDateRecordedToday.
            SharedPreferenceWithPhoneUtils.putStringValue(activity, YqdUtils.getLoginMobileNumber(), String.valueOf(System.currentTimeMillis()), "sp_shown_screen_shot_customer_service_dialog_time");

            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_SCREEN_SHOT_DIALOG_SHOW;
            ThirdPartEventUtils.onSensorEvent(activity, sensorTrackEvent, sensorTrackEvent.getTrackEventObj());
        });
        customerGuideDialog.setOnDismissListener(dialog -> pendingDialogs.remove(className));

        customerGuideDialog.show();
    }

    private static void safeRegister(@NonNull Activity activity, Activity.ScreenCaptureCallback screenCaptureCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return;
        try {
            // The callback is delivered on the activity's main executor, so onScreenCaptured runs
            // on the main thread.
            activity.registerScreenCaptureCallback(activity.getMainExecutor(), screenCaptureCallback);
        } catch (Exception ignored) {
        }
    }

    /**
     * Waits for the first value of show_customer_guide_popup while the activity is active. If no
     * value arrives within one second, the timeout error is replaced by a false config event. A
     * false value, an error, or an activity that is finishing or destroyed all remove className
     * from pendingDialogs, so only the path that opens the dialog keeps the key set.
     */
    @SuppressLint("CheckResult")
    private void sendScreenShotToCustomerServiceRequest(Activity activity, String className, Set<String> pendingDialogs) {
        ((ECBaseActivity) activity).duringActive(EasyCashConfigs.show_customer_guide_popup.observeFirst())
                .timeout(1, TimeUnit.SECONDS)
                .onErrorReturnItem(new ConfigEvent<>(EasyCashConfigs.show_customer_guide_popup, false, false))
                .filter(config -> {
                    // A null config value counts as false, the same as an explicit false.
                    boolean show = Boolean.TRUE.equals(config.getConfigValue());
                    if (!show) {
                        pendingDialogs.remove(className);
                    }
                    return show;
                })
                .doOnError(throwable -> {
                    // DevUtil.throwIfDebug receives the error first, and then the pending key is
                    // released so a later screenshot can try again.
                    DevUtil.throwIfDebug(throwable);

                    pendingDialogs.remove(className);
                })
                .subscribe(booleanConfigEvent -> {
                    // The value can arrive up to a second after the capture, and by then the
                    // activity may be closing. No dialog is shown on a dying window.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        pendingDialogs.remove(className);

                        return;
                    }

                    showCustomerServiceDialog(activity, className, pendingDialogs);
                });
    }
}
