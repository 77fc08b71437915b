/*
 * Static helpers that bind a Runnable to an IWebPage's lifecycle by delegating to LifecycleUtils:
 * after creation, at destruction, at one given event, or at any event in an array. Each returns
 * the Disposable from LifecycleUtils, which the caller keeps to cancel the binding.
 */
package com.lanvano.easycash.business.nsrender;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

public final class WebPageLifecycle {
    /**
     * The body is empty, so calling it has no effect.
     */
    public static void initialize(IWebPage webPage) {
    }


    @SuppressLint("CheckResult")
    public static Disposable bindLifecycle(IWebPage webPage, @NonNull Runnable callback) {
        return LifecycleUtils.runWhenCreated(webPage, callback);
    }

    @SuppressLint("CheckResult")
    public static Disposable bindLifecycleCallback(IWebPage webPage, @NonNull Runnable callback) {
        // Despite its name, this runs the callback at destruction through runWhenDestroyed.
        return LifecycleUtils.runWhenDestroyed(webPage, callback);
    }

    @SuppressLint("CheckResult")
    public static Disposable bindLifecycleEvent(IWebPage webPage, @NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(webPage, event, runnable);
    }

    public static Disposable bindLifecycleEvents(IWebPage webPage, @NonNull LifecycleEvent[] event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(webPage, event, runnable);
    }
}
