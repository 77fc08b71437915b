/*
 * Queues each runnable on a Handler bound to the main looper, so it runs later on the Android main
 * thread rather than inside execute.
 */
package ai.advance.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** 在Android主线程上执行Runnable */
public class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
