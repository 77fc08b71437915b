package com.open.sentryconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.backend.LendingServer;

/**
 * What the Sentry stand-in (stub.backend.SentryRoutes) received from the app, and the sampling config the
 * server serves for it (app_config.sentry_sample_config, which the main page fetches at start).
 */
public final class SentryTestSupport {

    private SentryTestSupport() {
    }

    /** The server's sampling config: every trace kept, business status codes reported, the blank-screen monitor's settings (JSON) or none. */
    public static void serveSampleConfig(LendingServer server, String blankScreenMonitor) {
        server.table("configs").put("app_config.sentry_sample_config", "{\"isSentryEnabled\":true,\"traceSampleRate\":\"1\","
                + "\"isReportBusinessStatusCode\":true" + (blankScreenMonitor == null ? "" : ",\"blankScreenMonitor\":" + blankScreenMonitor) + "}");
    }

    /** The transactions of this name that the stand-in has received. */
    public static List<JsonObject> received(LendingServer server, String name) {
        List<JsonObject> found = new ArrayList<>();
        for (Object transaction : server.table("sentryTransactions").values()) {
            if (name.equals(((JsonObject) transaction).get("transaction").getAsString())) {
                found.add((JsonObject) transaction);
            }
        }
        return found;
    }

    /** A tag of a received transaction or error, or null. */
    public static String tag(JsonObject event, String name) {
        JsonElement tag = event.has("tags") ? event.getAsJsonObject("tags").get(name) : null;
        return tag == null ? null : tag.getAsString();
    }

    /** The operation (op) of a received transaction. */
    public static String op(JsonObject transaction) {
        return transaction.getAsJsonObject("contexts").getAsJsonObject("trace").get("op").getAsString();
    }
}
