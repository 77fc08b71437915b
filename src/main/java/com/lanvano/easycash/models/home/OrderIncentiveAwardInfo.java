/*
 * Incentive award details for a market message, with a validity rule and a custom Gson
 * deserializer. The deserializer builds the object by hand from a JSON object, copying each known
 * key separately. The award list is nested as a JSON string and is parsed a second time. `isValid`
 * then decides whether the parsed result is usable.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.easycash.models.marketmessage.MarketDetail;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderIncentiveAwardInfo extends MarketDetail {
    public String buttonText;
    public String awardDesc;
    public BigDecimal motivateAmount;
    public String conditionDesc;
    public String abandonDesc;
    public ArrayList<HomeIncentiveActivityAwardInfo> awardList;
    public String activityId;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(activityId)
                && null != motivateAmount
                && motivateAmount.compareTo(BigDecimal.ZERO) != 0
                && awardList != null
                && !CollectionUtils.isEmpty(awardList);
    }
    public static class OrderIncentiveAwardInfoDescribe extends CommonDeserializer<OrderIncentiveAwardInfo> {
        public OrderIncentiveAwardInfoDescribe() {
        }

        @Override
        public OrderIncentiveAwardInfo businessDeserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

            // Any element that is not a JSON object, including a string or a JSON null, yields
            // null instead of a partial object.
            if(!jsonElement.isJsonObject()){
                return null;
            }
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            OrderIncentiveAwardInfo orderIncentiveAwardInfo = new OrderIncentiveAwardInfo();
            // Only keys present in the JSON with a non-null value are copied; other keys leave the field null.
            if (jsonObject.has("buttonText") && !jsonObject.get("buttonText").isJsonNull()) {
                orderIncentiveAwardInfo.buttonText = jsonObject.get("buttonText").getAsString();
            }

            if (jsonObject.has("awardDesc") && !jsonObject.get("awardDesc").isJsonNull()){
                orderIncentiveAwardInfo.awardDesc = jsonObject.get("awardDesc").getAsString();
            }

            if (jsonObject.has("motivateAmount") && !jsonObject.get("motivateAmount").isJsonNull()) {
                // `getAsBigDecimal` accepts a number or a numeric string; a non-numeric string
                // throws `NumberFormatException`.
                orderIncentiveAwardInfo.motivateAmount = jsonObject.get("motivateAmount").getAsBigDecimal();
            }

            if (jsonObject.has("conditionDesc") && !jsonObject.get("conditionDesc").isJsonNull()){
                orderIncentiveAwardInfo.conditionDesc = jsonObject.get("conditionDesc").getAsString();
            }

            if (jsonObject.has("abandonDesc") && !jsonObject.get("abandonDesc").isJsonNull()){
                orderIncentiveAwardInfo.abandonDesc = jsonObject.get("abandonDesc").getAsString();
            }

            if (jsonObject.has("awardList") && !jsonObject.get("awardList").isJsonNull()) {
                // Expects the list as a string that holds a JSON array; that string is parsed
                // again into `HomeIncentiveActivityAwardInfo` items with the shared Gson instance.
                orderIncentiveAwardInfo.awardList = GsonUtil.getGson().fromJson(jsonObject.get("awardList").getAsString(), new TypeToken<List<HomeIncentiveActivityAwardInfo>>() {
                }.getType());
            }
            if (jsonObject.has("activityId") && !jsonObject.get("activityId").isJsonNull()){
                orderIncentiveAwardInfo.activityId = jsonObject.get("activityId").getAsString();
            }
            // Keys missing from the JSON stay null here, which makes `isValid` fail when the
            // activity id, amount or award list is absent.
            return orderIncentiveAwardInfo;
        }

    }

}
