package com.caldevio.android.statistics;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.backend.LendingServer;
import stub.backend.StatisticsRoutes;

/**
 * The analytics tests' shared steps, on the pipeline the application's start sets up against the backend
 * stand-in: the events the collector got, and waiting for them.
 */
public final class StatisticsTestSupport {
    private StatisticsTestSupport() {
    }

    /** The events the collector holds whose componentId is the given one. */
    public static List<JsonObject> uploaded(LendingServer server, String componentId) {
        List<JsonObject> found = new ArrayList<>();
        for (Object o : server.table(StatisticsRoutes.EVENTS).values()) {
            JsonObject event = (JsonObject) o;
            if (componentId.equals(event.get("componentId").getAsString())) {
                found.add(event);
            }
        }
        return found;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            Thread.sleep(50);
        }
    }
}
