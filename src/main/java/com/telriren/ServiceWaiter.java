package com.telriren;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Passes the connected binder to a waiting thread through a single-slot queue.
 */
public final class ServiceWaiter implements ServiceConnection {

    public final LinkedBlockingQueue queue;

    public boolean consumed = false;

    public ServiceWaiter() {
        // Capacity 1 means a second connection blocks in put until the first binder is taken.
        this.queue = new LinkedBlockingQueue(1);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // If put is interrupted, the binder is dropped silently.
            this.queue.put(iBinder);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {

    }
}
