/*
 * Response for the user status query, with a nested deserializer that builds the body from a
 * reportContent field. The deserializer keeps the raw reportContent text. When that text is a
 * string holding JSON, it also flattens it into a string-to-string tags map on the body. After
 * tags are parsed, it pushes them into the current user session's user info as a side effect of
 * deserialization. Parse failures are passed to DevUtil.throwIfDebug and are not rethrown
 * directly.
 */
package com.lanvano.easycash.models.me;

import androidx.annotation.Keep;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

@Keep
public class ECUserStatusResponse extends IdnBaseResult {

    public UserStatusBody body;
    /**
     * Separate from body.tags; the deserializer below fills only the body's map.
     */
    public HashMap<String, String> tags = new HashMap<>();

    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    public static class UserStatusDescribe extends CommonDeserializer<UserStatusBody> {
        @Override
        public UserStatusBody businessDeserialize(JsonElement json,
                                                  Type typeOfT,
                                                  JsonDeserializationContext context)
                throws JsonParseException {
            // Starts with defaults, so a missing, non-object or reportContent-less input yields
            // the default reportContent and no tags.
            UserStatusBody body = new UserStatusBody();

            if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("reportContent")) {
                return body;
            }

            JsonElement jReportContent = json.getAsJsonObject().get("reportContent");
            // A JSON null, object or array is stored as its JSON text (a null becomes the text
            // null). It is not parsed into tags or sent to the session.
            if (jReportContent.isJsonNull() || !jReportContent.isJsonPrimitive()) {
                body.reportContent = jReportContent.toString();

                return body;
            }

            String reportContent = jReportContent.getAsString();
            body.reportContent = reportContent;

            try {
                // The string is parsed a second time as JSON, since reportContent carries encoded
                // JSON inside a string field.
                JsonElement jxContent = GsonUtil.getGson().fromJson(reportContent, JsonElement.class);
                if (jxContent.isJsonObject()) {
                    JsonObject jxObject = jxContent.getAsJsonObject();
                    for (String key : jxObject.keySet()) {
                        JsonElement jxValue = jxObject.get(key);
                        // Each value is flattened to text: for {"a":1,"b":null,"c":{"d":2}} the
                        // tags are a=1, b=null as text, and c={"d":2}.
                        if (jxValue.isJsonNull()) {
                            body.tags.put(key, "null");
                        } else if (jxValue.isJsonPrimitive()) {
                            body.tags.put(key, jxValue.getAsString());
                        } else {
                            body.tags.put(key, jxValue.toString());
                        }
                    }

                    // Passes the same map instance held in body.tags to the session.
                    EasyCashApplication.getInstance().getUserSession().getUserInfo().updateUserStatusReport(body.tags);
                } else {
                    // Non-object content is retried as a string map; content that Gson cannot read
                    // as such a map throws and falls to the catch.
                    HashMap<String, String> parsedMap = GsonUtil.getGson().fromJson(reportContent,
                            new TypeToken<HashMap<String, String>>() {
                            }.getType());

                    // Tags and the session are updated only when the parsed map has entries.
                    if (!CollectionUtils.isEmpty(parsedMap)) {
                        body.tags.putAll(parsedMap);

                        EasyCashApplication.getInstance().getUserSession().getUserInfo().updateUserStatusReport(parsedMap);
                    }
                }
            } catch (Exception e) {
                // If this call returns, the body is still returned with the raw reportContent and
                // whatever tags were added before the failure.
                DevUtil.throwIfDebug(e);
            }

            return body;
        }
    }

    @Keep
    public static class UserStatusBody implements Serializable {
        public String reportContent = "";

        /**
         * 从reportContent中解析出来的Map
         */
        public HashMap<String, String> tags = new HashMap<>();

    }

    /**
     * Scene name constants; DEFAULT is the only one defined.
     */
    public interface ECUserStatusScene {
        String DEFAULT = "DEFAULT";
    }
}
