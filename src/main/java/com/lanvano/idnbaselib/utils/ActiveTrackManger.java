/*
 * Collects tracking events in memory. Each event is built as JSON with componentId, eventParams,
 * time and platform, wrapped in AppEvent and given a sequential id. toEventsMap serializes the
 * whole list as a JSON array string under "events". clear empties the list and restarts ids at 0.
 * The shared instance comes from a lazily loaded holder class.
 */
package com.lanvano.idnbaselib.utils;

import android.text.TextUtils;

import com.caldevio.android.statistics.AppEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveTrackManger {

    //统一的事件ID
    private AtomicInteger eventCounter;
    private List<AppEvent> events;

    public static ActiveTrackManger getInstance() {
        return ActiveTrackMangerHolder.getInstance();
    }

    public ActiveTrackManger() {
        events = new ArrayList<>();
        eventCounter = new AtomicInteger();
    }

    /**
     * 下一个事件ID，从0开始递增
     */
    private int nextEventId() {
        // When Integer.MAX_VALUE is handed out, the counter has already wrapped to MIN_VALUE;
        // resetting it to 0 makes the next id 0 instead of negative.
        int id = eventCounter.getAndIncrement();
        if (id == Integer.MAX_VALUE) {
            eventCounter.set(0);
        }
        return id;
    }

    /**
     * 清空已记录的事件
     */
    public void clear() {
        events.clear();
        eventCounter.set(0);
    }

    /**
     * @return map events
     */
    public HashMap toEventsMap() {
        // Each AppEvent's toJson output becomes one array element, in insertion order.
        JSONArray jsonArray = new JSONArray();
        for (AppEvent event : events) {
            jsonArray.put(event.toJson());
        }
        HashMap<String, String> envetDateMap = new HashMap<>();
        envetDateMap.put("events", jsonArray.toString());
        return envetDateMap;
    }

    /**
     * 记录一个埋点事件
     */
    public void trackEvent(String componentId, String elementContent) {
        JSONObject jsonParams = new JSONObject();
        try {
            // A null or empty elementContent leaves eventParams as an empty object {}.
            if (!TextUtils.isEmpty(elementContent)) {
                jsonParams.put("elementContent", elementContent);
            }

            JSONObject jsonAppEvent = new JSONObject();
            jsonAppEvent.put("componentId", componentId);
            jsonAppEvent.put("eventParams", jsonParams);
            jsonAppEvent.put("eventTime", System.currentTimeMillis());
            jsonAppEvent.put("platformType", "Android");

            AppEvent event = new AppEvent(jsonAppEvent);
            event.setEventId(nextEventId());
            events.add(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance once.
     */
    private static class ActiveTrackMangerHolder {
        private static final ActiveTrackManger mInstance = new ActiveTrackManger();

        static ActiveTrackManger getInstance() {
            return mInstance;
        }
    }
}
