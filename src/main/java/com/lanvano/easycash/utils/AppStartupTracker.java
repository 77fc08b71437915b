/*
 * Measures cold and warm app start times from activity lifecycle callbacks and reports them. The
 * application registers the callbacks and sets appCreateTime. The first onActivityResumed after
 * the process starts counts as a cold start, measured from static timestamps on
 * EasyCashApplication. Later returns from background count as warm starts: onActivityCreated sets
 * the warm base time and onActivityResumed closes it, while the started and stopped counts decide
 * when the app is in the background. Results go to StartupLaunchStore and OpenAppEventReporter,
 * and cold starts also go to an analytics event and a Sentry measurement.
 */
package com.lanvano.easycash.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.sentry.ITransaction;
import io.sentry.MeasurementUnit;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import org.json.JSONObject;

/**
 * This class is used to track the startup time of the app.
 */
public class AppStartupTracker {
    /**
     * Created on the first getInstance call; all the timing state below lives in this one
     * instance.
     */
    private static AppStartupTracker instance;
    // 是否首次启动
    private boolean isFirstLaunch = true;
    // 热启动起始时间
    private long warmStartBaseTime = 0;
    // 冷启动时间
    private long coldStartDuration = 0;
    // Application.onCreate被调用的时间
    private long appCreateTime = 0;
    // 前台Activity数量
    private int startedActivityCount = 0;
    // App是否在后台
    private boolean isInBackground = true;

    private final String durationMetricName = "accurate_duration";

    private AppStartupTracker() {
        // 私有化构造器，防止直接实例化
    }

    public static AppStartupTracker getInstance() {
        if (instance == null) {
            instance = new AppStartupTracker();
        }
        return instance;
    }

    /**
     * Sends the startup analytics event with its default payload, then a Sentry transaction
     * carrying the duration in milliseconds under accurate_duration; any exception goes to
     * DevUtil.throwIfDebug instead of reaching the lifecycle callback.
     */
    private void reportStartupDuration(long duration) {
        try {
            TechSensorTrackEvent startup = TechSensorTrackEvent.STARTUP;
            JSONObject startUpObj = startup.getTrackEventObj();
            // 埋神策
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), startup, startUpObj);
            // 埋Sentry
            ITransaction transaction = Sentry.startTransaction("AppStartTime", "monitor");

            transaction.setMeasurement(durationMetricName, duration, MeasurementUnit.Duration.MILLISECOND);
            transaction.finish(SpanStatus.OK);
        }catch (Exception e){
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 获取冷启动时长
     *
     * @return 冷启动耗时
     */
    public long getColdStartDuration() {
        return coldStartDuration;
    }

    public long getAttachToCreateDuration(){
        // Clamped at 0, so an unset create time (0) or one earlier than the attach timestamp gives
        // 0 instead of a negative value.
        return Math.max(0,appCreateTime - EasyCashApplication.sAttachBaseContextTime);
    }

    public void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A warm start is marked only after the first launch, only while the app counts as
                // backgrounded, and not when the activity reports a configuration change.
                if (!isFirstLaunch && isInBackground && !activity.isChangingConfigurations()) {
                    // 从后台回到前台，记录热启动起点
                    warmStartBaseTime = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (startedActivityCount == 0) {
                    // 前台Activity数量为0->1，切回前台
                    isInBackground = false;
                }
                startedActivityCount += 1;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isFirstLaunch) {
                    long systemTime = SystemClock.elapsedRealtime();
                    // Two figures are taken: duration counts from process start and goes to
                    // StartupLaunchStore, while coldStartDuration counts from attachBaseContext
                    // and goes to Sentry; for example, process start 1000, attach 1200 and resume
                    // 2500 give 1500 and 1300.
                    long duration = systemTime - EasyCashApplication.sProcessStartTime;
                    coldStartDuration = systemTime - EasyCashApplication.sAttachBaseContextTime;
                    report(StartupLaunchStore.StartupType.COLD, duration, getColdStartDuration(), activity);
                    // Cleared after the first resume, so the cold start is reported once per
                    // tracker instance.
                    isFirstLaunch = false;
                } else if (warmStartBaseTime > 0) {
                    // 正常进前台的热启动
                    long duration = SystemClock.elapsedRealtime() - warmStartBaseTime;
                    // Warm starts pass 0 as the monitor duration because only cold starts are sent
                    // to Sentry.
                    report(StartupLaunchStore.StartupType.WARM, duration, 0, activity);
                    // Reset so that further resumes without a new return from background report
                    // nothing.
                    warmStartBaseTime = 0;
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount -= 1;
                if (startedActivityCount < 0) {
                    // 可能统计出现了问题，重置为0
                    startedActivityCount = 0;
                }
                // An activity that is changing configuration is stopped and then started again, so
                // it is left out here to avoid marking the app as backgrounded.
                if (!activity.isChangingConfigurations() && startedActivityCount == 0) {
                    // 前台Activity数量为0，切到后台
                    isInBackground = true;
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public void setAppCreateTime(long appCreateTime) {
        this.appCreateTime = appCreateTime;
    }

    /**
     * Every start type goes to OpenAppEventReporter first; the activity's simple class name labels
     * the screen in both reporters.
     */
    private void report(StartupLaunchStore.StartupType startupType, long duration, long monitorDuration, @NonNull Activity activity) {
        OpenAppEventReporter.report(activity, startupType, activity.getClass().getSimpleName());
        if (startupType == StartupLaunchStore.StartupType.COLD) {
            // 冷启动，记录启动耗时
            StartupLaunchStore.getInstance()
                    .recordColdStart(activity.getClass().getSimpleName(), duration);
            // 上报启动耗时
            reportStartupDuration(monitorDuration);
        } else {
            // 热启动，记录启动耗时
            StartupLaunchStore.getInstance()
                    .recordWarmStart(activity.getClass().getSimpleName(), duration);
        }
    }
}
