/*
 * Wraps a ResultCallback2 and records when it was made, using the clock that counts time since
 * boot and never goes backwards. Each result is passed on to the wrapped callback.
 */
package com.telriren;

import android.os.SystemClock;

public final class DelayedDispatcher implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final long createdAt;

    public DelayedDispatcher(ResultCallback2 callback) {
        this.callback = callback;
        this.createdAt = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResult(ResultMarker result) {
        // A null callback drops the result. Any Throwable the callback raises, including an Error,
        // is discarded, so the caller's thread never sees callback failures.
        try {
            if (callback != null) {
                callback.onResult(result);
            }
        } catch (Throwable ignored) {
        }
    }
}
