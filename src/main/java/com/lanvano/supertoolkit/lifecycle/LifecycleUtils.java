/*
 * Static helpers that run a Runnable once when an owner's event stream reaches a chosen event,
 * returning the Disposable of that one-shot subscription. Some filter the stream themselves and
 * report errors to CrashReporter; others delegate to the owner's runOnEvent.
 */
package com.lanvano.supertoolkit.lifecycle;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.CrashReporter;

import io.reactivex.disposables.Disposable;

public final class LifecycleUtils {
    /**
     * Runs the task on the first RESUMED event the stream emits.
     */
    public static Disposable runOnceResumed(LifecycleObservable object, Runnable todo) {
        return object.lifecycleObs()
                .filter(x -> x.isResumed())
                .take(1)
                .subscribe(x -> todo.run(), x -> CrashReporter.report(x));
    }

    /**
     * 只执行一次，onCreate 事件
     */
    @SuppressLint("CheckResult")
    public static Disposable runWhenCreated(LifecycleObservable object, @NonNull Runnable todo) {
        return object.runOnEvent(LifecycleEvent.CREATED,todo);
    }

    /**
     * 只执行一次，onDestroy 事件
     */
    @SuppressLint("CheckResult")
    public static Disposable runWhenDestroyed(LifecycleObservable object, @NonNull Runnable todo) {
        return object.runOnEvent(LifecycleEvent.DESTROYED,todo);
    }

    /**
     * 只执行一次，lifecycleEvent 事件
     */
    @SuppressLint("CheckResult")
    public static Disposable runWhenReached(LifecycleObservable object,@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable todo) {
        // Fires on the first event at or past the target in declaration order. For example, a
        // target of STARTED also fires on RESUMED, PAUSED, STOPPED or DESTROYED.
        return object.lifecycleObs().filter(x -> x.ordinal() >= (lifecycleEvent.ordinal())).take(1).subscribe(x -> todo.run(), x -> CrashReporter.report(x));
    }

    /**
     * 当发生 lifecycleEvents 中的任一事件执行一次你的代码
     */
    public static Disposable runWhenAnyEvent(LifecycleObservable object,@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable todo) {
        return object.lifecycleObs().filter(x -> containsEvent(x, lifecycleEvents)).take(1).subscribe(x -> todo.run(), x -> CrashReporter.report(x));
    }

    /**
     * Matches by ordinal; with an empty array nothing matches, so runWhenAnyEvent never runs its
     * task.
     */
    public static boolean containsEvent(LifecycleEvent lifecycleEvent, LifecycleEvent[] lifecycleEvents) {
        for (LifecycleEvent event : lifecycleEvents) {
            if (lifecycleEvent.ordinal() == event.ordinal()) {
                return true;
            }
        }
        return false;
    }

}
