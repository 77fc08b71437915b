/*
 * Tracks at most one visible (current) and one waiting (pending) snackbar record, each holding its
 * callback weakly, with every state change made under lock. enqueue refreshes or replaces a
 * record, then asks the live current callback to dismiss with event 4; the callback is expected to
 * report back through onDismissed, which promotes pending via showNext. Timeouts are main-looper
 * messages whose obj is the record itself. showNext schedules no timeout: scheduling happens only
 * through enqueue for the current callback or resumeTimeout.
 */
package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 管理Snackbar的显示队列与可见时长
 */
public class SnackbarManager {

    private static SnackbarManager instance;

    /**
     * Creates the shared instance on first call and returns that same object afterwards.
     */
    static SnackbarManager getInstance() {
        if (instance == null) instance = new SnackbarManager();
        return instance;
    }

    private final Object lock = new Object();

    /**
     * onTimeout re-checks that the record is still current or pending, so a late message for a
     * replaced record does nothing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_TIMEOUT:
                    onTimeout((SnackbarRecord) message.obj);
                    return true;
            }
            return false;
        }
    });

    private SnackbarManager() {
    }

    interface Callback {
        void show();

        void dismiss(int event);
    }

    private static class SnackbarRecord {
        /**
         * If the callback is collected, showNext drops the record and dismissRecord returns false.
         */
        private final WeakReference<Callback> callback;
        private int duration;

        SnackbarRecord(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean matches(Callback callback) {
            // Identity comparison; a null argument never matches, so public calls with null do
            // nothing.
            return callback != null && this.callback.get() == callback;
        }
    }

    private SnackbarRecord current;

    private SnackbarRecord pending;

    private void showNext() {
        if (pending == null) {
            return;
        }
        // Pending is cleared before the callback check, so a collected callback leaves both slots
        // empty.
        current = pending;
        pending = null;
        Callback callback = current.callback.get();
        if (callback != null) {
            callback.show();
        } else {
            current = null;
        }
    }

    private void onTimeout(SnackbarRecord record) {
        synchronized (lock) {
            if (current == record || pending == record) {
                // 2: dismissed because of timeout
                dismissRecord(record, 2);
            }
        }
    }

    /**
     * Duration mapping: -2 never times out, a positive value is taken as milliseconds (3000 gives
     * 3000 ms), -1 gives 1500 ms, and 0 or any other negative value gives 2750 ms.
     */
    private void scheduleTimeout(SnackbarRecord r) {
        // -2: indefinite duration
        if (r.duration == -2) {
            // If we're set to indefinite, we don't want to set a timeout
            return;
        }

        int durationMs = LONG_DURATION_MS;
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == -1) {
            // -1: short duration
            durationMs = SHORT_DURATION_MS;
        }
        // Clears earlier messages for this record, so only one timeout per record is ever queued.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r), durationMs);
    }

    public void dismiss(Callback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                dismissRecord(current, event);
            } else if (isPending(callback)) {
                dismissRecord(pending, event);
            }
        }
    }

    /**
     * The true/false result tells enqueue whether a dismiss is under way and it must wait for
     * onDismissed.
     */
    private boolean dismissRecord(SnackbarRecord record, int event) {
        Callback callback = record.callback.get();
        if (callback != null) {
            callback.dismiss(event);
            return true;
        }
        return false;
    }

    public void pauseTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void resumeTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Restarts the full duration, not the time left when pauseTimeout ran.
                scheduleTimeout(current);
            }
        }
    }

    public void enqueue(int duration, Callback callback) {
        synchronized (lock) {
            // Calling enqueue again for the visible snackbar only updates its duration and
            // restarts its timer; nothing is shown again.
            if (isCurrent(callback)) {
                current.duration = duration;//更新【当前弹窗】展示时长
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            } else if (isPending(callback)) {
                this.pending.duration = duration;//更新【待显示弹窗】展示时长
            } else {
                pending = new SnackbarRecord(duration, callback);
            }

            // 4: dismissed because another snackbar is shown
            if (current != null && dismissRecord(current, 4)) {
                return;
            }
            current = null;
            showNext();
        }
    }

    private static final int MSG_TIMEOUT = 0;

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    /**
     * True also while the callback is only waiting in pending.
     */
    public boolean isShowing(Callback callback) {
        synchronized (lock) {
            return isCurrent(callback) || isPending(callback);
        }
    }

    private boolean isCurrent(Callback callback) {
        return current != null && current.matches(callback);
    }

    private boolean isPending(Callback callback) {
        return pending != null && pending.matches(callback);
    }

    /**
     * Acts only for the current record; a callback that is not current leaves both slots
     * unchanged.
     */
    public void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                if (pending != null) {
                    showNext();
                }
            }
        }
    }

    public void cancelTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                handler.removeCallbacksAndMessages(current);
            }
        }
    }
}
