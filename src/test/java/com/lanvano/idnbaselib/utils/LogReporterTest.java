package com.lanvano.idnbaselib.utils;

import static com.caldevio.android.statistics.StatisticsTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.LendingServer;
import stub.backend.StatisticsRoutes;

/** Analytics logs: error and metrics records go straight to the collector's log endpoint. */
@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {

    private static JsonObject find(LendingServer server, String field, String value) {
        for (Object o : server.table(StatisticsRoutes.LOGS).values()) {
            JsonObject log = (JsonObject) o;
            if (log.has(field) && value.equals(log.get(field).getAsString())) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void errorAndMetricsLogsReachTheCollectorWithTheirLevel() throws Exception {
        LendingServer server = LendingServer.get();

        LogReporter.createErrorLog(LogReporter.ErrorCode.WEB_SSL, "certificate expired")
                .addExtra("url", "https://h5.lendingapp.example/repay")
                .report("EasyCash", "3.1.0");
        LogReporter.createInfoLog(LogReporter.MetricsType.DEFAULT).addExtra("costMs", 120).report("EasyCash", "3.1.0");

        await(() -> find(server, "message", "certificate expired") != null && find(server, "metricsType", "DEFAULT") != null);
        JsonObject error = find(server, "message", "certificate expired");
        assertEquals("ERROR", error.get("level").getAsString());
        assertEquals("2001", error.get("errorCode").getAsString());
        assertEquals("EasyCash", error.get("appId").getAsString());
        assertEquals("https://h5.lendingapp.example/repay", error.getAsJsonObject("parameter").get("url").getAsString());
        JsonObject metrics = find(server, "metricsType", "DEFAULT");
        assertEquals("INFO", metrics.get("level").getAsString());
        assertEquals(120, metrics.getAsJsonObject("parameter").get("costMs").getAsInt());
    }
}
