/*
 * Pairs a Runnable with a delay in milliseconds, both supplied through the constructor for
 * whichever caller schedules the task.
 */
package com.lanvano.easycash.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * 延迟任务类
 */

@NoProguard
public class DelayRunnableTask {

    public Runnable runnable;
    /**
     * 在原来的才能完成后的，等待时间 时间：millis
     */
    public long delayMillis;

    public DelayRunnableTask(Runnable runnable, long delayMillis) {
        this.runnable = runnable;
        this.delayMillis = delayMillis;
    }
}
