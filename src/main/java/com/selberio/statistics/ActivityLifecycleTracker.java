/*
 * Forwards Activity lifecycle callbacks to the history helper and to the sampling controls of
 * DefaultStatisticsManager. A created activity first records its "spm" intent extra, when
 * non-empty, and then the activity itself; a resumed activity is recorded again. A
 * started-activity counter resumes sampling when it rises from 0 to 1 and pauses it when it falls
 * back to 0. While flushing is enabled, every stop also saves and replaces the current event
 * session.
 */
package com.selberio.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities; e.g. A starts (1), B starts (2), A stops (1): sampling
     * pauses only when B stops and the count reaches 0.
     */
    private int activityCount = 0;
    /**
     * False until enableFlush is called.
     */
    private boolean flushEnabled;

    private void handleActivityCreated(Activity activity) {
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike, so neither is recorded as a page.
        String spm = activity.getIntent().getStringExtra("spm");
        if (!TextUtils.isEmpty(spm)) {
            ActivityHistoryHelper.getInstance().recordSpm(spm);
        }
        ActivityHistoryHelper.getInstance().recordActivityCreated(activity);
    }

    private void handleActivityResumed(@NonNull Activity activity) {
        ActivityHistoryHelper.getInstance().recordActivityResumed(activity);
    }

    void enableFlush() {
        flushEnabled = true;
    }

    void disableFlush() {
        flushEnabled = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        handleActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        if (activityCount == 1) {
            DefaultStatisticsManager.getInstance().resumeSampling();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        handleActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Runs on every stop, not only when the count reaches 0, so switching between activities
        // also rotates the session.
        if (flushEnabled) {
            AppEventQueue.rotateSession();
        }
        if (activityCount == 0) {
            DefaultStatisticsManager.getInstance().pauseSampling();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
