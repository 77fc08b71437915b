package com.lanvano.supertoolkit.widgets.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Handler-driven countdown on the creating thread's looper. It measures against elapsedRealtime,
 * so wall-clock changes don't affect it.
 */
public abstract class CustomCountDownTimer {
    private final long millisInFuture;
    private final long countdownInterval;
    private long stopTimeMillis;
    private boolean cancelled = false;
    private boolean started = false;
    private boolean finished = false;

    public CustomCountDownTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    private synchronized CustomCountDownTimer startTimer(long startTimeMillis) {
        cancelled = false;
        finished = false;
        // A zero or negative duration calls onFinish synchronously inside start(), with no tick.
        if (startTimeMillis <= 0) {
            finished = true;
            onFinish();
            return this;
        }
        // The deadline is absolute, so each tick recomputes the remaining time from the clock and
        // late messages cause no drift.
        stopTimeMillis = SystemClock.elapsedRealtime() + startTimeMillis;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisRemaining The amount of time remaining in milliseconds until
     *                        the timer expires
     */
    public abstract void onTick(long millisRemaining);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG = 1000;


    /**
     * Returns true before start(), after cancel(), or once the countdown has completed.
     */
    public boolean isFinished() {
        if (!started) {
            return true;
        }
        return cancelled || finished;
    }

    // handles counting down
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CustomCountDownTimer.this) {
                // Catches a message that was already dispatched before cancel() took the lock.
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    finished = true;
                    CustomCountDownTimer.this.onFinish();
                } else {
                    long delay;
                    long lastTickStart = SystemClock.elapsedRealtime();
                    CustomCountDownTimer.this.onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    // For example, with a 1000 ms interval and 300 ms left, one message is sent
                    // for the deadline and it ends in onFinish.
                    if (millisLeft < countdownInterval) {
                        // no tick, just delay until done
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) delay = 0;

                    } else {
                        delay = countdownInterval - lastTickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countdownInterval;
                    }

                    // The chain continues only through this repost. It stops at onFinish or
                    // cancel.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    public final synchronized CustomCountDownTimer start() {
        started = true;
        return startTimer(millisInFuture);
    }

    public final synchronized void cancel() {
        cancelled = true;
        // Removes the pending tick. The cancelled flag covers a message already in handleMessage.
        handler.removeMessages(MSG);
    }
}
