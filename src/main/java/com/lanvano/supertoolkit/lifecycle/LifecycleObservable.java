/*
 * A lifecycle owner that also exposes its lifecycle as a Flowable of LifecycleEvent and reports
 * its current event. It says whether it is an activity or a fragment, and offers hooks that run
 * code on given events, each returning a Disposable that cancels it.
 */
package com.lanvano.supertoolkit.lifecycle;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public interface LifecycleObservable extends LifecycleOwner {

    enum LifecycleObservableType{
        ACTIVITY,FRAGMENT
    }

    LifecycleObservableType lifecycleObservableType();

    LifecycleEvent currentLifecycleEvent();

    Flowable<LifecycleEvent> lifecycleObs();

    Disposable runOnActiveEvent(Runnable todo);

    @SuppressLint("CheckResult")
    Disposable runOnCreated(@NonNull Runnable todo);

    @SuppressLint("CheckResult")
    Disposable runOnDestroy(@NonNull Runnable todo);

    @SuppressLint("CheckResult")
    Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable todo);

    Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable todo);

}
