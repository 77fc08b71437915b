package com.caldevio.android.statistics;

import android.content.Context;

import com.caldevio.android.statistics.infrastructure.StatisticsConfig;
import com.caldevio.android.statistics.models.CountryEnum;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import stub.backend.LendingServer;
import stub.backend.StatisticsRoutes;

/**
 * Sets the analytics pipeline up the way the app's start does, once per test process (its parts are
 * process singletons; what an earlier start set up is reused), against the backend stand-in.
 */
public final class StatisticsTestSupport {
    private StatisticsTestSupport() {
    }

    public static synchronized LendingServer start(Context app) {
        LendingServer.addModule(StatisticsRoutes.class);
        LendingServer server = LendingServer.start();
        if (server.table(StatisticsRoutes.CONFIG).isEmpty()) {
            new StatisticsRoutes().register(server);
        }
        StatisticsConfig.setAppId(StatisticsRoutes.UPLOAD_PATH);
        StatisticsConfig.setAppVersion(StatisticsRoutes.SAMPLE_PATH);
        StatisticsConfig.setCountry(CountryEnum.IDN);
        // Each test has its own application and files, and starts as a new process would.
        MsAnalytics.init(app);
        StatisticsConfig.setBaseUrl(server.baseUrl());
        MsAnalytics.initialize(new OkHttpClient());
        MsAnalytics.start();
        return server;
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
