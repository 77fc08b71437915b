/*
 * Builds tagged log records with a fluent builder that gathers extras into one map, from single
 * entries, plain maps or a JSONObject. The map always starts with the creating thread under
 * thread_info. build moves the tag, the extras map reference, the message and the success flag
 * into a new LogData, which exposes them through getters only.
 */
package aai.telemetry.datas;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LogData {

    private String message;
    private String tag;
    private Map<String, Object> extras;
    private boolean success;

    private LogData() {
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public boolean isSuccess() {
        return success;
    }

    public static final class Builder {
        private final String tag;
        private final Map<String, Object> extras;
        private boolean success;
        private String message;

        public Builder(String tag) {
            this.tag = tag;
            this.extras = new HashMap<>();
            // The value is the Thread object itself, for the thread that creates the builder, not
            // the one that later calls build.
            extras.put("thread_info", Thread.currentThread());
        }

        /**
         * Copies each top-level key of the JSON object into a plain map, and a key whose value
         * cannot be read is kept with a null value; for example {"a":1} gives a → 1.
         */
        private static Map<String, Object> toMap(JSONObject object) {
            Map<String, Object> map = new HashMap<>();
            Iterator it = object.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                Object value = null;
                try {
                    value = object.get(key);
                } catch (Exception e) {
                }
                map.put(key, value);
            }
            return map;
        }

        public Builder putAllExtras(Map<String, Object> extras) {
            this.extras.putAll(extras);
            return this;
        }

        /**
         * Any exception, such as from a null argument, is swallowed and leaves the extras as they
         * were.
         */
        public Builder putJsonExtras(JSONObject extras) {
            try {
                this.extras.putAll(toMap(extras));
            } catch (Exception e) {
            }
            return this;
        }

        public Builder putExtra(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        public LogData build() {
            LogData logData = new LogData();
            logData.tag = tag;
            logData.extras = extras;
            logData.success = success;
            logData.message = message;
            return logData;
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }
    }
}
