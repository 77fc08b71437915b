/*
 * Sends technical tracking events. Each call first records a monitor event, then emits a sensor
 * event whose name gets a tech_ prefix. In the foreground the sensor event goes out at once. In
 * the background it is queued in a list capped at 50 and flushed on the io scheduler when the app
 * next becomes visible. The queue and the waiting subscription are static and shared by all calls.
 */
package com.lanvano.easycash.business.nsrender;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class NSRUtils {

    public static void trackEvent(String eventName) {
        // Sends the event with null params.
        trackEventWithParams(eventName, null);
    }

    private static Disposable refreshDisposable;

    /**
     * A 51st queued event evicts the oldest, so a long background stretch keeps only the last 50
     * sensor events; the monitor event is still sent for each.
     */
    private static FixSizeLinkedList<Pair<String, Map<String, String>>> recentEvents = new FixSizeLinkedList<>(50);

    static void trackEventWithParams(String eventName, Map<String, String> params) {
        ThirdPartEventUtils.sendMonitorEventWithParams(eventName, params);
        if (EcActivityLifecycleCallback.instance.isAppInBackground()) {
            // queue the event and flush the queue once the app comes back
            synchronized (NSRUtils.class) {
                recentEvents.add(new Pair<>(eventName, params));
            }
            // Each background call disposes the previous waiting subscription before subscribing
            // again. The queue is not cleared, so the newest subscription also flushes events
            // queued by earlier calls.
            RxUtil.dispose(refreshDisposable);
            // filter plus take(1) makes the flush run once, on the first foreground emission.
            refreshDisposable = EcActivityLifecycleCallback.instance.visibilityStream()
                    .filter(foreground -> foreground)
                    .take(1L)
                    .observeOn(Schedulers.io())
                    .subscribe(s -> {
                        // Takes the queue and starts a fresh one, then iterates over the taken one.
                        List<Pair<String, Map<String, String>>> pending;
                        // Swapping under the lock sends events queued during the loop to the new
                        // list instead of changing the one being read.
                        synchronized (NSRUtils.class) {
                            pending = recentEvents;
                            recentEvents = new FixSizeLinkedList<>(50);
                        }
                        for (Pair<String, Map<String, String>> pair : pending) {
                            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), new SimpleTracEvent(pair.first), pair.second);
                        }
                    }, DevUtil::throwIfDebug);
        } else {
            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), new SimpleTracEvent(eventName), params);
        }
    }

    private static class SimpleTracEvent implements ThirdPartEventUtils.ISensorTrackEvent {

        String eventName;

        public SimpleTracEvent(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public String getEventName() {
            // trackEvent("pay") yields the sensor event name tech_pay.
            return "tech_" + eventName;
        }

        @Nullable
        @Override
        public JSONObject getTrackEventObj() {
            return null;
        }
    }
}
