/*
 * Wraps one LoanTaskActivityInfo and judges whether it is usable. A nested Gson deserializer, run
 * through CommonDeserializer, fills it from a JSON object whose activityInfo field holds JSON
 * text.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskActivityInfo;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 借款任务信息
 */

public class HomeLoanTaskInfoParams implements Serializable {


    public LoanTaskActivityInfo activityInfo;


    /**
     * 是否有效
     */
    public boolean isValid() {
        // Usable only with a non-null activity, a non-empty activityId and a non-empty task list.
        // TextUtils.isEmpty treats null as empty.
        return activityInfo != null && !TextUtils.isEmpty(activityInfo.activityId)
                && !CollectionUtils.isEmpty(activityInfo.taskList);
    }

    public static class HomeLoanTaskInfoParamsDescribe extends CommonDeserializer<HomeLoanTaskInfoParams> {
        @Override
        public HomeLoanTaskInfoParams businessDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // JSON that is not an object gives null rather than an empty wrapper.
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject responseObj = json.getAsJsonObject();
            HomeLoanTaskInfoParams info = new HomeLoanTaskInfoParams();

            if(responseObj.has("activityInfo")){
                // activityInfo must be a JSON string holding object text, which is decoded again
                // with the shared Gson. A missing key leaves activityInfo null, so isValid returns
                // false.
                info.activityInfo =  GsonUtil.getGson().fromJson(responseObj.get("activityInfo").getAsString(),
                        new TypeToken<LoanTaskActivityInfo>() {
                        }.getType());
            }
            return info;
        }
    }
}
