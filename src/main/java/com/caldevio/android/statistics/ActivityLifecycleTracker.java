/*
 * Application lifecycle callback that feeds activity events to ActivityHistoryHelper and drives
 * the statistics foreground state. startedCount counts activities between start and stop. The step
 * from 0 to 1 resumes DefaultStatisticsManager and the step from 1 to 0 pauses it. Between
 * startTracking and stopTracking, every stopped activity also rotates the AppEventQueue session.
 */
package com.caldevio.android.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private int startedCount = 0;
    private boolean tracking;

    private void handleActivityCreated(Activity activity) {
        // An "spm" string extra on the launching intent is registered as a web page before the
        // helper sees onCreate.
        String spm = activity.getIntent().getStringExtra("spm");
        if (!TextUtils.isEmpty(spm)) {
            ActivityHistoryHelper.getInstance().addWebPageBySpm(spm);
        }
        ActivityHistoryHelper.getInstance().onCreate(activity);
    }

    private void addActivityHistoryOnResume(@NonNull Activity activity) {
        ActivityHistoryHelper.getInstance().onResume(activity);
    }

    void startTracking() {
        tracking = true;
    }

    void stopTracking() {
        tracking = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        handleActivityCreated(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        addActivityHistoryOnResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount == 0) {
            DefaultStatisticsManager.getInstance().resume();
        }
        this.startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Rotation runs on every stop, not only when the app leaves the foreground. Moving from A
        // to B stops A with the count going from 2 to 1, which rotates the session without pausing
        // statistics.
        this.startedCount--;
        if (tracking) {
            AppEventQueue.rotateSession();
        }
        if (startedCount == 0) {
            DefaultStatisticsManager.getInstance().pause();
        }
    }
}
