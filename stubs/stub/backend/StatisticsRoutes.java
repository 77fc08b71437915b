/*
 * Stand-in for the analytics collector's endpoints (not the real server): the sampling decision,
 * the event upload and the log upload that com.caldevio.android.statistics calls. The start code
 * points StatisticsConfig at them: setAppVersion(SAMPLE_PATH), setAppId(UPLOAD_PATH), baseUrl the
 * server's baseUrl(). Replies are computed from the requests and the tables below.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public final class StatisticsRoutes implements LendingServer.Module {

    /** The sampling-config path (StatisticsConfig.appVersion holds it). */
    public static final String SAMPLE_PATH = "statistics/sampleConfig";
    /** The event-upload path (StatisticsConfig.appId holds it). */
    public static final String UPLOAD_PATH = "statistics/events";
    public static final String LOG_PATH = "logMetrics";

    /**
     * Table "statistics_config": sampleRate (share of devices sampled, 0..1), intervalSeconds,
     * sampleIntervalSeconds, threshold. A test or the start code may change them.
     */
    public static final String CONFIG = "statistics_config";
    /** Table "statistics_events": each uploaded event, as sent. */
    public static final String EVENTS = "statistics_events";
    /** Table "statistics_logs": each uploaded log by its uuid, with its level. */
    public static final String LOGS = "statistics_logs";

    @Override
    public void register(LendingServer server) {
        Map<String, Object> config = server.table(CONFIG);
        config.putIfAbsent("sampleRate", 1.0);
        config.putIfAbsent("intervalSeconds", 60);
        config.putIfAbsent("sampleIntervalSeconds", 90);
        config.putIfAbsent("threshold", 100);

        server.route(SAMPLE_PATH, request -> {
            requireCountry(request);
            String sampleId = request.param("sampleId");
            if (sampleId == null || sampleId.isEmpty()) {
                sampleId = UUID.randomUUID().toString();
            }
            // The same device keeps its decision: the id's hash picks its place in [0, 1).
            double place = (sampleId.hashCode() & 0x7fffffff) / (double) Integer.MAX_VALUE;
            JsonObject body = new JsonObject();
            body.addProperty("sampleId", sampleId);
            body.addProperty("sampled", place < ((Number) config.get("sampleRate")).doubleValue());
            body.addProperty("intervalSeconds", (Number) config.get("intervalSeconds"));
            body.addProperty("sampleIntervalSeconds", (Number) config.get("sampleIntervalSeconds"));
            body.addProperty("threshold", (Number) config.get("threshold"));
            return body;
        });

        server.route(UPLOAD_PATH, request -> {
            requireCountry(request);
            if (request.json == null || !request.json.has("events") || !request.json.get("events").isJsonArray()) {
                throw new LendingServer.ApiError(400, "Missing events");
            }
            JsonArray events = request.json.getAsJsonArray("events");
            for (JsonElement e : events) {
                JsonObject event = e.getAsJsonObject();
                if (!event.has("eventType") || !event.has("componentId")) {
                    throw new LendingServer.ApiError(400, "Event without eventType or componentId");
                }
            }
            Map<String, Object> table = server.table(EVENTS);
            for (JsonElement e : events) {
                table.put(UUID.randomUUID().toString(), e.getAsJsonObject());
            }
            JsonObject body = new JsonObject();
            body.addProperty("received", events.size());
            return body;
        });

        server.route(LOG_PATH, request -> {
            requireCountry(request);
            if (request.json == null || !request.json.has("logs")) {
                throw new LendingServer.ApiError(400, "Missing logs");
            }
            String level = request.param("level");
            Map<String, Object> table = server.table(LOGS);
            for (JsonElement e : request.json.getAsJsonArray("logs")) {
                JsonObject log = e.getAsJsonObject().deepCopy();
                log.addProperty("level", level);
                table.put(log.has("uuid") ? log.get("uuid").getAsString() : UUID.randomUUID().toString(), log);
            }
            return null;
        });
    }

    private static void requireCountry(LendingServer.Request request) throws LendingServer.ApiError {
        String country = request.header("Country");
        if (country == null || country.isEmpty()) {
            throw new LendingServer.ApiError(400, "Missing Country header");
        }
    }
}
