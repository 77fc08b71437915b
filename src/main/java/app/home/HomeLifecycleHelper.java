/*
 * Static wrappers that tie a Runnable to lifecycle events of an IHomeContract by delegating to
 * LifecycleUtils. Each scheduling method returns the Disposable that LifecycleUtils produces, and
 * the caller can keep it to dispose the pending run, for example when the owner goes away first.
 */
package app.home;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

public final class HomeLifecycleHelper {
    public static boolean isReady(IHomeContract contract) {
        return false;
    }

    public static void onStateChanged(IHomeContract contract, int state) {
    }

    @SuppressLint("CheckResult")
    public static Disposable runOnEvent(IHomeContract contract, @NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(contract, event, runnable);
    }

    /**
     * Passes the whole event array through, and LifecycleUtils.runWhenAnyEvent decides which event
     * triggers the run.
     */
    public static Disposable runOnEvents(IHomeContract contract, @NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(contract, events, runnable);
    }

    @SuppressLint("CheckResult")
    public static Disposable runOnDestroy(IHomeContract contract, @NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(contract, runnable);
    }

    @SuppressLint("CheckResult")
    public static Disposable runOnStop(IHomeContract contract, @NonNull Runnable runnable) {
        // Same as runOnEvent with the event fixed to STOPPED.
        return LifecycleUtils.runWhenReached(contract, LifecycleEvent.STOPPED, runnable);
    }

    public static void applyBody(IHomeContract contract, HomeBody homeBody, int i) {
    }
}
