/*
 * Declares a lifecycle owner that reports its type, streams its lifecycle events, exposes its
 * current event and declares runOnEvent, which takes an event and an optional Runnable and returns
 * a Disposable.
 */
package com.lanvano.idnbaselib.framework.lifecycle;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * 可观察 Activity / Fragment 生命周期事件的接口
 */
public interface LifecycleObservable extends LifecycleOwner {

    /**
     * LifecycleDuringActiveImpl uses this type to choose between isGoingActive and isResumed.
     */
    enum LifecycleObservableType {
        ACTIVITY,
        FRAGMENT,
    }

    LifecycleObservableType lifecycleObservableType();

    Flowable<LifecycleEvent> lifecycleObs();

    LifecycleEvent currentLifecycleEvent();

    @SuppressLint("CheckResult")
    Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable);

}
