package ai.advance.common.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Indents JSON text for the log; text that is not JSON is returned as it is.
 */
public final class JsonFormatTools {

    private JsonFormatTools() {
    }

    public static String format(String json) {
        if (json == null) {
            return null;
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
