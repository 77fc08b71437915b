/*
 * A single lifecycle-callbacks object tracks created activities in a stack, newest first, along
 * with the current top activity. It also counts activities that are started but not yet stopped.
 * When that count moves 0→1 or 1→0, it notifies the listeners and pushes true or false to a
 * BehaviorProcessor. Activities that are finishing are pruned lazily before each query. Apart from
 * the volatile topActivity, the state is plain, so the queries are meant for the main thread.
 */
package com.lanvano.idnbaselib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.DeviceInfoCollect;
import com.lanvano.supertoolkit.customtools.Logger;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EcActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Set on start and resume, and cleared on pause only when the paused activity is the one
     * stored.
     */
    private volatile Activity topActivity;
    /**
     * Starts as false; a new subscriber immediately gets the latest visibility value.
     */
    private final BehaviorProcessor<Boolean> visibilityProcessor = BehaviorProcessor.createDefault(false);
    public static final EcActivityLifecycleCallback instance = new EcActivityLifecycleCallback();
    /**
     * New activities are added at the front, so lookups find the most recently created match
     * first.
     */
    private final LinkedList<Activity> activityStack = new LinkedList<>();
    /**
     * Started but not stopped activities; 0 means the app is in the background.
     */
    private int startedCount = 0;
    private final List<AppVisibilityListener> visibilityListeners = new ArrayList<>();

    private void removeFinishedActivities() {
        // Iterator.remove allows pruning during iteration without ConcurrentModificationException.
        Iterator<Activity> iter = activityStack.iterator();
        Activity activity;
        while (iter.hasNext()) {
            activity = iter.next();
            if (activity.isFinishing()) iter.remove();
        }
    }

    public Flowable<Boolean> visibilityStream() {
        return visibilityProcessor;
    }

    public boolean isAppInBackground() {
        return startedCount == 0;
    }

    public boolean isTopActivity(Activity activity) {
        if (topActivity == null) {
            return false;
        }
        // Compares class names, not instances, so another instance of the same class also counts
        // as top.
        return topActivity.getLocalClassName().equals(activity.getLocalClassName());
    }

    /**
     * 在使用此函数的时候必须在主线程。因为此函数依赖 {@link #activityStack}
     */
    @MainThread
    @Nullable
    public <T extends Activity> T checkoutActivityInstanceOf(Class<T> activityClass) {
        removeFinishedActivities();

        for (Activity activity : activityStack) {
            // Exact class match; subclasses of activityClass are not returned.
            if (activity.getClass() == activityClass) {
                return activityClass.cast(activity);
            }
        }
        return null;
    }

    /**
     * 在运行此次函数时候要放在主线程。此函数会先清理已 finishing 的 Activity
     */
    @MainThread
    public int runningActivityCount() {
        removeFinishedActivities();
        return activityStack.size();
    }

    public void addVisibilityListener(AppVisibilityListener listener) {
        // Removing first prevents duplicates; re-adding a listener moves it to the end.
        if (listener == null) return;
        visibilityListeners.remove(listener);
        visibilityListeners.add(listener);
    }

    /**
     * @return 当前处于前台的 Activity，页面 pause 后为 null
     */
    @MainThread
    @Nullable
    public Activity getTopActivity() {
        return topActivity;
    }

    @MainThread
    public boolean hasActivityInstanceOf(Class<? extends Activity> activityClass) {
        removeFinishedActivities();

        for (Activity activity : activityStack) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    private EcActivityLifecycleCallback() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        removeFinishedActivities();
        activityStack.addFirst(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        topActivity = activity;

        // Post-increment tests the old value: starting A (0→1) fires visible, starting B (1→2)
        // does not.
        if (startedCount++ == 0) {
            Logger.getInstance().log("----app in frontVisible----");

            // Listeners are copied so a callback can add or remove listeners without breaking the
            // loop.
            List<AppVisibilityListener> listeners = new ArrayList<>(visibilityListeners);
            for (AppVisibilityListener listener : listeners) {
                listener.onAppVisible(activity);
            }

            visibilityProcessor.onNext(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
        // Runs on every resume, not only on the first one.
        DeviceInfoCollect.getInstance().collect();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement tests the new value: stopping B (2→1) does nothing, stopping A (1→0) fires
        // background.
        if (--startedCount == 0) {
            Logger.getInstance().log("----app in background----");

            List<AppVisibilityListener> listeners = new ArrayList<>(visibilityListeners);
            for (AppVisibilityListener listener : listeners) {
                listener.onAppBackground(activity);
            }

            visibilityProcessor.onNext(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the destroyed instance directly, then prunes any others that are finishing.
        activityStack.remove(activity);
        removeFinishedActivities();
    }

    public interface AppVisibilityListener {
        void onAppBackground(Activity activity);

        void onAppVisible(Activity activity);
    }
}
