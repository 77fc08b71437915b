/*
 * Runnable that fetches one string from a native helper call with code 70 and stores it, or null,
 * into slot 3 of a shared results array. The lock is created fresh on each run and nothing else
 * holds it, so tryLock succeeds at once.
 */
package com.telriren;

import android.content.Context;

import com.telriren.android.shell.common.HelperJNI;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class LockedDecodeTask implements Runnable {
    public final String[] results;

    public LockedDecodeTask(String[] results, Context context) {
        this.results = results;
    }

    @Override
    public final void run() {
        String[] results = this.results;
        ReentrantLock lock = new ReentrantLock();
        String decoded = null;
        try {
            if (lock.tryLock(500L, TimeUnit.MILLISECONDS)) {
                Object obj = HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(70, null);
                if (obj != null) {
                    // A non-null result is cast to String. A value of another type throws here and
                    // is caught, so decoded stays null.
                    decoded = (String) obj;
                }
                lock.unlock();
            } else {
                lock.unlock();
            }
        } catch (Throwable t) {
            lock.unlock();
        }
        // Runs on every path, so slot 3 is overwritten with null when the fetch fails. The array
        // must have length at least 4.
        results[3] = decoded;
    }
}
