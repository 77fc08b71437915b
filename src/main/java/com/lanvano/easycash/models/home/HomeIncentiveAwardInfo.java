/*
 * Extends MarketDetail with a button label, an award description and a list of award entries. A
 * nested deserializer, run through CommonDeserializer, builds the object from a JSON object one
 * key at a time and fills only these three fields.
 */
package com.lanvano.easycash.models.home;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.easycash.models.marketmessage.MarketDetail;
import com.lanvano.idnbaselib.utils.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeIncentiveAwardInfo extends MarketDetail {

    public String buttonText;
    public String awardDesc;
    public ArrayList<HomeIncentiveActivityAwardInfo> awardList;


    public static class HomeIncentiveAwardInfoDescribe extends CommonDeserializer<HomeIncentiveAwardInfo> {
        @Override
        public HomeIncentiveAwardInfo businessDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // Input that is not an object, such as an array or a primitive, gives null instead of
            // an exception.
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject responseObj = json.getAsJsonObject();
            HomeIncentiveAwardInfo info = new HomeIncentiveAwardInfo();
            // A missing key leaves its field null. Each present value is read with getAsString.
            if (responseObj.has("buttonText")) {
                info.buttonText = responseObj.get("buttonText").getAsString();
            }
            if(responseObj.has("awardDesc")){
                info.awardDesc = responseObj.get("awardDesc").getAsString();
            }


            if(responseObj.has("awardList")){
                // The awardList value must itself be a JSON string whose text is an array, e.g.
                // "[{...}]". That text is parsed a second time with the shared Gson into
                // HomeIncentiveActivityAwardInfo entries.
                info.awardList =  GsonUtil.getGson().fromJson(responseObj.get("awardList").getAsString(),
                        new TypeToken<List<HomeIncentiveActivityAwardInfo>>() {
                        }.getType());
            }


            return info;
        }
    }
}
