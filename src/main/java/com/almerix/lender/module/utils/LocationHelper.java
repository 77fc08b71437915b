/*
 * Samples device location in short periodic windows as a lazily created singleton driven by app
 * visibility. The constructor registers with EventBus, so once getInstance has been called, an
 * AppVisibleStateEvent on the main thread starts the Timer when the app is visible and stops it
 * when hidden. Each timer run posts to a work handler, which restarts receiving on
 * CashLocationManager and posts a stop one minute later, so updates arrive for about one minute in
 * every ten. getLocation and getLocationInfo read the latest fix.
 */
package com.almerix.lender.module.utils;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.lender.module.utils.model.AppVisibleStateEvent;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定位授权定位存储管理类
 */
public class LocationHelper {

    private CashLocationManager locationManager;
    private Context appContext;
    private LocationInfo locationInfo;
    // Timer一次执行时长一分钟维持
    private Timer timer;
    // The thread which trigger location fetching can also be main thread
    private static volatile boolean useBackgroundThread = true;
    /**
     * Shared by all calls and created once by obtainBackgroundHandler; volatile so the
     * double-checked creation publishes a fully built handler.
     */
    private static volatile Handler backgroundHandler;

    /**
     * The holder loads on the first getInstance call, so construction, including EventBus
     * registration, happens lazily and once under class-init locking.
     */
    private static class InnerHolderLocationHelper{
        private static LocationHelper instance = new LocationHelper();
        static LocationHelper getInstance(){
            return instance;
        }
    }

    private LocationHelper() {
        EventBus.getDefault().register(this);
        init(ContextProvider.getAppContext().getApplicationContext());

    }

    private LocationHelper init(@NonNull Context context) {
        appContext = context.getApplicationContext();
        locationManager = new CashLocationManager(appContext);
        return this;
    }

    public static LocationHelper getInstance() {
       return InnerHolderLocationHelper.getInstance();
    }


    public static void setUseBackgroundThread(boolean useBackgroundThread) {
        LocationHelper.useBackgroundThread = useBackgroundThread;
    }

    @Nullable
    public Location getLocation() {
        return locationManager.getLocation();
    }

    /**
     * Returns null without a fix; otherwise one LocationInfo object is reused and overwritten, so
     * a reference kept from an earlier call changes too.
     */
    public LocationInfo getLocationInfo() {
        Location location = getLocation();
        if (location == null) {
            return null;
        }
        if (locationInfo == null) {
            locationInfo = new LocationInfo(location.getLatitude(), location.getLongitude());
        } else {
            locationInfo.latitude = String.valueOf(location.getLatitude());
            locationInfo.longitude = String.valueOf(location.getLongitude());
        }
        return locationInfo;
    }

    public void startLocation() {
        Logger.getInstance().debug(getClass().getSimpleName() + "startLocation ---");
        // Cancelling the old timer first leaves one schedule running after repeated visible
        // events.
        if (timer != null) {
            timer.cancel();
        }
        final LocationHelper helper = this;
        // 创建计时器
        TimerTask task = new TimerTask() {
            private void fetchLocation() {
                // Exceptions, including SecurityException from getLoc, are logged so they do not
                // escape the posted runnable onto the handler thread.
                try {
                    getLoc();
                } catch (Exception e) {
                    Logger.getInstance().debug(Log.getStackTraceString(e));
                }
            }

            @Override
            public void run() {
                helper.getWorkHandler().post(() -> fetchLocation());
            }
        };

        timer = new Timer();
        // do in 5s after Timer create , period is 10 min.
        timer.schedule(task, 5000, 1000 * 600);
    }

    private Handler getWorkHandler() {
        // When background use is off, each call creates a new main-looper Handler.
        return useBackgroundThread ? obtainBackgroundHandler() :
                new Handler(Looper.getMainLooper());
    }

    private void getLoc() throws SecurityException {
        stopLocationQuietly(); //先stop,再getLoc
        // Null is passed when background use is off; how setReceivingLooper treats it is up to
        // CashLocationManager.
        Looper looper = useBackgroundThread ? obtainBackgroundHandler().getLooper() : null;
        locationManager.setReceivingLooper(true, looper);
        scheduleNextLocation();
    }

    private void scheduleNextLocation() {
        final LocationHelper helper = this;
        // Stops receiving 60000 ms after the start, bounding each sampling window to one minute.
        getWorkHandler().postDelayed(() -> helper.stopLocationQuietly(),1000 * 60);
    }

    public void stopLocation() {
        Logger.getInstance().debug(getClass().getSimpleName() + "stopLocation ---");
        // Before any startLocation there is no timer and nothing to stop; the field is not cleared
        // after cancel, so later calls still post a stop.
        if (timer == null) {
            return;
        }
        final LocationHelper helper = this;
        // Receiving is stopped on the work handler's thread, where fetches also start it.
        getWorkHandler().post(() -> helper.stopLocationInBackground());
        timer.cancel();
    }

    private void stopLocationInBackground() {
        try {
            locationManager.setReceiving(false);
        } catch (Exception e) {
            Logger.getInstance().debug(Log.getStackTraceString(e));
        }
    }

    private void stopLocationQuietly() {
        try {
            locationManager.setReceiving(false);
        } catch (Exception e) {
            Logger.getInstance().debug(Log.getStackTraceString(e));
        }
    }


    private static Handler obtainBackgroundHandler() {
        // One HandlerThread named LocationThread is started for all callers and is not quit
        // anywhere in this class.
        if (backgroundHandler == null) {
            synchronized (LocationHelper.class) {
                if (backgroundHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("LocationThread");
                    handlerThread.start();
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppIsVisibleEvent(AppVisibleStateEvent visibleStateEvent) {
        if (visibleStateEvent == null) {
            return;
        }
        if (visibleStateEvent.visible) {
            startLocation();
        } else {
            stopLocation();
        }
    }

    public class LocationInfo {
        public String latitude;
        public String longitude;

        LocationInfo(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public LocationInfo(double latitude, double longitude) {
            this.latitude = String.valueOf(latitude);
            this.longitude = String.valueOf(longitude);
        }

        @Override
        public String toString() {
            return
                    "LocationInfo{" +
                            "mLatitude='" + latitude + '\'' +
                            ", mLongitude='" + longitude + '\'' +
                            "}";
        }
    }
}
