/*
 * Part of the lending API stand-in (not the real backend): the base libraries' endpoint, the dynamic domain list
 * that com.caldevio.android.networklib's DomainManager fetches (DomainParam path "api/domain/list").
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

public final class BaseRoutes implements LendingServer.Module {
    /** Table of backup hosts: key "sort" (as text), value "apiHost webHost". */
    public static final String DOMAINS = "domains";

    @Override
    public void register(LendingServer server) {
        server.route("api/domain/list", request -> {
            Map<Integer, String> sorted = new TreeMap<>();
            for (Map.Entry<String, Object> e : server.table(DOMAINS).entrySet()) {
                sorted.put(Integer.parseInt(e.getKey()), String.valueOf(e.getValue()));
            }
            JsonArray hosts = new JsonArray();
            for (Map.Entry<Integer, String> e : sorted.entrySet()) {
                String[] pair = e.getValue().split(" ");
                JsonObject host = new JsonObject();
                host.addProperty("enabled", true);
                host.addProperty("apiHost", pair[0]);
                host.addProperty("webHost", pair.length > 1 ? pair[1] : pair[0]);
                host.addProperty("sort", e.getKey());
                hosts.add(host);
            }
            JsonObject list = new JsonObject();
            // Clients are put in the experiment (host switching on) only while backup hosts exist.
            list.addProperty("experimentResult", hosts.size() > 0 ? "EXPERIMENT_GROUP" : "CONTROL_GROUP");
            list.add("backupHostList", hosts);
            JsonObject body = new JsonObject();
            body.add("backupHost", list);
            return body;
        });
    }
}
