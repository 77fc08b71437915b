/*
 * Popup payload held by OrderIncentiveDetail, holding award entries plus button and description
 * text. Its nested deserializer builds it by hand from a JSON object, copying only buttonText,
 * awardDesc and awardList. Keys absent from the JSON leave their fields null, and dialogType keeps
 * its Native default. OrderIncentiveDetail treats the popup as valid only when awardList is
 * non-empty.
 */
package com.lanvano.easycash.models.marketmessage.details.popupinfo;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.easycash.models.home.HomeIncentiveActivityAwardInfo;
import com.lanvano.idnbaselib.utils.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeIncentivePopupInfo extends MarketPopupInfo {
    public ArrayList<HomeIncentiveActivityAwardInfo> awardList;
    public String buttonText;
    public String awardDesc;

    /**
     * Overrides CommonDeserializer.businessDeserialize; a non-object element such as a bare string
     * or array yields null rather than an instance.
     */
    public static class HomeIncentiveAwardInfoDescribe extends CommonDeserializer<HomeIncentivePopupInfo> {
        @Override
        public HomeIncentivePopupInfo businessDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (!json.isJsonObject()) {
                return null;
            }

            JsonObject jsonObject = json.getAsJsonObject();
            HomeIncentivePopupInfo popupInfo = new HomeIncentivePopupInfo();
            if (jsonObject.has("buttonText")) {
                popupInfo.buttonText = jsonObject.get("buttonText").getAsString();
            }

            if (jsonObject.has("awardDesc")) {
                popupInfo.awardDesc = jsonObject.get("awardDesc").getAsString();
            }

            // awardList arrives as JSON text inside a string. That string is parsed again with the
            // shared Gson into HomeIncentiveActivityAwardInfo entries, and Gson builds an
            // ArrayList for a List type, which matches the field.
            if (jsonObject.has("awardList")) {
                popupInfo.awardList = GsonUtil.getGson().fromJson(jsonObject.get("awardList").getAsString(),
                        new TypeToken<List<HomeIncentiveActivityAwardInfo>>() {
                        }.getType());
            }

            return popupInfo;
        }
    }
}
