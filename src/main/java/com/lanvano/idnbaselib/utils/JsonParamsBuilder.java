/*
 * Builds a flat JSON object of string values through chained calls. forKey or key returns a
 * SemiData bound to this builder and one key. Its putValue, value or withValue writes that pair
 * into the builder's JSONObject and returns the builder. build and toJsonString serialize the
 * current object, for example key("a").value("1").build() gives {"a":"1"}.
 */
package com.lanvano.idnbaselib.utils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamsBuilder {
    private JSONObject params;

    /**
     * 供 {@link com.lanvano.idnbaselib.utils.JsonParamsBuilder.SemiData#putValue(String)} 访问参数
     */
    static JSONObject readParams(JsonParamsBuilder jsonParamsBuilder) {
        return jsonParamsBuilder.params;
    }

    public JsonParamsBuilder() {
        params = new JSONObject();
    }

    public JSONObject getParams() {
        return params;
    }

    public String toJsonString() {
        return params.toString();
    }

    public SemiData forKey(String key) {
        return new SemiData(this, key);
    }

    public SemiData key(String key) {
        return forKey(key);
    }

    public String build() {
        return toJsonString();
    }

    public class SemiData {
        private JsonParamsBuilder builder;
        private String key;

        public SemiData(JsonParamsBuilder builder, @NonNull String key) {
            this.builder = builder;
            this.key = key;
        }

        /**
         * 将值写入对应的 key
         */
        public JsonParamsBuilder putValue(String value) {
            try {
                // Writing an existing key replaces its value; a null value removes the key, as
                // JSONObject.put does.
                readParams(builder).put(key, value);
            } catch (JSONException e) {
                DevUtil.throwIfDebug(e);
            }
            return builder;
        }

        public JsonParamsBuilder value(String value) {
            return putValue(value);
        }

        public JsonParamsBuilder withValue(String value) {
            return putValue(value);
        }
    }
}
