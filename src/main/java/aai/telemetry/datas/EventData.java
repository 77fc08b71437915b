/*
 * Builds named telemetry events with a fluent builder. The builder fixes the name, and its setters
 * write into one property map, either under fixed keys such as failed_reason and result or under
 * caller keys. build then moves the name, the map reference and the success flag into a new
 * EventData. The success flag is kept apart from the map, while setResult writes into the map.
 */
package aai.telemetry.datas;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class EventData {

    private String name;
    private Map<String, Object> properties;
    private boolean success;

    private EventData() {
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public boolean isSuccess() {
        return success;
    }

    public static final class Builder {
        private final String name;
        private final Map<String, Object> properties;
        private boolean success;

        public Builder(Object name) {
            // String.valueOf turns any object into the name, so a null name becomes the text
            // "null" rather than failing.
            this.name = String.valueOf(name);
            this.properties = new HashMap<>();
        }

        public Builder setCostInMilliSeconds(int costInMilliSeconds) {
            properties.put("cost_in_milli_seconds", costInMilliSeconds);
            return this;
        }

        /**
         * The whole printed stack trace becomes the failed_reason value and replaces any reason
         * set before; a failure while printing leaves the map unchanged.
         */
        public Builder setStackTrace(Throwable e) {
            StringWriter stringWriter = new StringWriter();
            try (PrintWriter printWriter = new PrintWriter(stringWriter)) {
                e.printStackTrace(printWriter);
                setFailedReason(stringWriter.toString());
            } catch (Exception ea) {
            }
            return this;
        }

        public Builder setFailedReason(Object reason) {
            properties.put("failed_reason", reason);
            return this;
        }

        public Builder putAllProperties(Map<String, Object> extras) {
            properties.putAll(extras);
            return this;
        }

        public Builder putProperty(String key, Object value) {
            properties.put(key, value);
            return this;
        }

        public Builder setResult(boolean result) {
            properties.put("result", result);
            return this;
        }

        public EventData build() {
            EventData eventData = new EventData();
            eventData.name = name;
            // The event gets the builder's own map, so entries put through this builder after
            // build also show up in that event.
            eventData.properties = properties;
            eventData.success = success;
            return eventData;
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }
    }
}
