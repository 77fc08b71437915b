/*
 * Keeps one process-wide countdown that ticks every second from creation, reads
 * TimeUtils.getCountdownTime on each tick and pushes the value into a BehaviorSubject. Views
 * subscribe through observeCountdown and get the latest value at once. The timer stops on a
 * negative value or after emitting a value under 1000; restartCountdown starts it again. release
 * drops the singleton only while nobody observes.
 */
package com.lanvano.easycash.utils;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class CountdownManager {

    private static CountdownManager instance;

    private Disposable timerDisposable;
    /**
     * Replays the last value to new subscribers and survives restarts, since startCountdown only
     * replaces the timer.
     */
    private final BehaviorSubject<Long> countdownSubject = BehaviorSubject.create();


    /**
     * Does nothing while any view still observes the countdown. Otherwise the next getInstance()
     * builds a new manager with a new subject.
     */
    public static void release() {
        if (instance == null || instance.countdownSubject.hasObservers()) {
            return;
        }
        // 终止后台定时任务
        if (instance.timerDisposable != null && !instance.timerDisposable.isDisposed()) {
            instance.timerDisposable.dispose();
        }

        // 清除单例实例
        instance = null;
    }
    /**
     * Creating the instance starts the timer, so the first call begins ticking.
     */
    public static CountdownManager getInstance() {
        if (instance == null) {
            synchronized (CountdownManager.class) {
                if (instance == null) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    private CountdownManager() {
        startCountdown();
    }

    /**
     * Disposes any running timer first so a restart never leaves two timers feeding the subject.
     */
    private void startCountdown() {
        // 停止定时器
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        // 创建定时器
        timerDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> currentTime())
                .takeWhile(aLong -> aLong >= 0)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countdownSubject.onNext(aLong);
                        if (aLong < 1000) {
                            // 停止定时器
                            RxUtil.dispose(timerDisposable);
                        }

                    }
                }, DevUtil::throwIfDebug);
    }

    public Observable<Long> observeCountdown() {
        // hide() stops callers from casting back to the subject and pushing their own values.
        return countdownSubject.hide();
    }

    public void restartCountdown() {
        startCountdown();
    }

    private long currentTime() {
        return TimeUtils.getCountdownTime();
    }
}
