/*
 * Part of the lending API stand-in (not the real backend): the H5 container's offline-resource configuration.
 * The config is kept in the "webResource" table (preloadSwitch, htmlPreloadSwitch, and webResourceVersion and
 * htmlMapping as JSON text, as the app parses them); with nothing set, preloading is off.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class WebRoutes implements LendingServer.Module {

    @Override
    public void register(LendingServer server) {
        server.route("api/experiment/getWebResourceVersion", request -> {
            Map<String, Object> config = server.table("webResource");
            JsonObject body = new JsonObject();
            body.addProperty("preloadSwitch", Boolean.TRUE.equals(config.get("preloadSwitch")));
            body.addProperty("htmlPreloadSwitch", Boolean.TRUE.equals(config.get("htmlPreloadSwitch")));
            body.addProperty("webResourceVersion", (String) config.get("webResourceVersion"));
            body.addProperty("htmlMapping", (String) config.get("htmlMapping"));
            return body;
        });
    }
}
