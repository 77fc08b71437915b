/*
 * Holds process-wide context and timing state: the app context and design width set by initialize,
 * a random session id and start timestamps taken when the class loads, and a lazily built window
 * context whose resources are adapted to the design width. initialize must run before
 * getWindowContext, because the window context is created from the stored app context. It is built
 * only once, using whatever design width is set at that moment.
 */
package com.lanvano.supertoolkit.resourcetools;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.phonetools.AdaptScreenUtil;

import java.util.UUID;

public class ContextProvider {

    /**
     * Wall-clock time when the class loaded; resetStartTime overwrites it.
     */
    private static long startTimeMillis = System.currentTimeMillis();

    private static final String sessionId = UUID.randomUUID().toString();

    /**
     * Monotonic base for getElapsedMillis; resetStartTime does not move it.
     */
    private static final long startElapsedRealtime = SystemClock.elapsedRealtime();

    public static long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - startElapsedRealtime;
    }

    /**
     * 返回App START_TIME
     */
    public static long getStartTimeMillis() {
        return startTimeMillis;
    }

    public static Context getAppContext() {
        // Null until initialize has been called.
        return appContext;
    }

    private static Context appContext;

    @NonNull
    public static Context createWindowContext(Context context){
        Context windowContext = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            try {
                windowContext = context.createWindowContext(
                        context.getApplicationContext().getSystemService(DisplayManager.class).getDisplay(0), WindowManager.LayoutParams.TYPE_APPLICATION, null);
            }catch (Exception ignored){
                windowContext = context.createConfigurationContext(context.getResources().getConfiguration());
            }
        }else{
            windowContext = context.createConfigurationContext(context.getResources().getConfiguration());
        }
        return windowContext != null ? windowContext : context;
    }

    private static volatile Context windowContext;

    /**
     * 屏幕适配使用的设计图宽度（dp）
     */
    private static int designWidthDp = 375;

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 获取经过屏幕适配的WindowContext
     */
    public static Context getWindowContext() {
        if (windowContext != null) {
            return windowContext;
        } else {
            // Double-checked locking with the sessionId string as the monitor; the volatile field
            // lets the unlocked check above see a published context.
            synchronized (sessionId) {
                if (windowContext == null) {
                    windowContext = createWindowContext(appContext);
                    // Rescales the new context's Resources once, using the design width in effect
                    // at this first call.
                    AdaptScreenUtil.adapt(windowContext.getResources(), designWidthDp);
                }
                return windowContext;
            }
        }
    }

    public static void initialize(Context context, int designWidthDp) {
        appContext = context;
        ContextProvider.designWidthDp = designWidthDp;
    }

    public static void resetStartTime(){
        startTimeMillis = System.currentTimeMillis();
    }

}
