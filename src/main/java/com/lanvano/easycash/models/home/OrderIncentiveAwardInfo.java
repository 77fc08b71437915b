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

    /**
     * Valid only with a non-empty activityId, a non-null motivateAmount other than BigDecimal 0,
     * and a non-null awardList that also passes the utility check.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(activityId)
                && null != motivateAmount
                && !motivateAmount.equals(BigDecimal.valueOf(0))
                && awardList != null
                && !CollectionUtils.isEmpty(awardList);
    }
    /**
     * Builds the object key by key instead of by reflection, so only the fields copied below are
     * ever set. Fields inherited from MarketDetail stay at their defaults.
     */
    public static class OrderIncentiveAwardInfoDescribe extends CommonDeserializer<OrderIncentiveAwardInfo> {
        public OrderIncentiveAwardInfoDescribe() {
        }

        @Override
        public OrderIncentiveAwardInfo businessDeserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

            // Elements failing this check give null rather than an exception, so callers must
            // handle a null award info.
            if(!jsonElement.isJsonObject()){
                return null;
            }
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            OrderIncentiveAwardInfo orderIncentiveAwardInfo = new OrderIncentiveAwardInfo();
            // Only keys present in the JSON are copied; absent keys leave the field null.
            if (jsonObject.has("buttonText")) {
                orderIncentiveAwardInfo.buttonText = jsonObject.get("buttonText").getAsString();
            }

            if (jsonObject.has("awardDesc")){
                orderIncentiveAwardInfo.awardDesc = jsonObject.get("awardDesc").getAsString();
            }

            if (jsonObject.has("motivateAmount")) {
                orderIncentiveAwardInfo.motivateAmount = jsonObject.get("motivateAmount").getAsBigDecimal();
            }

            if (jsonObject.has("conditionDesc")){
                orderIncentiveAwardInfo.conditionDesc = jsonObject.get("conditionDesc").getAsString();
            }

            if (jsonObject.has("abandonDesc")){
                orderIncentiveAwardInfo.abandonDesc = jsonObject.get("abandonDesc").getAsString();
            }

            // awardList arrives as a string holding JSON and is parsed a second time into a list
            // of award entries.
            if (jsonObject.has("awardList")) {
                orderIncentiveAwardInfo.awardList = GsonUtil.getGson().fromJson(jsonObject.get("awardList").getAsString(), new TypeToken<List<HomeIncentiveActivityAwardInfo>>() {
                }.getType());
            }
            if (jsonObject.has("activityId")){
                orderIncentiveAwardInfo.activityId = jsonObject.get("activityId").getAsString();
            }
            return orderIncentiveAwardInfo;
        }

    }

}
