/*
 * Popup payload wrapping one LoanTaskActivityInfo. The nested deserializer reads only the
 * activityInfo key, whose value is JSON text in a string, and isValid then decides whether the
 * parsed activity is usable. The other base fields keep their defaults.
 */
package com.lanvano.easycash.models.marketmessage.details.popupinfo;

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

import java.lang.reflect.Type;

public class LoanTaskRewardPopupInfo extends MarketPopupInfo {
    public LoanTaskActivityInfo activityInfo;

    /**
     * Needs the activity, a non-empty activityId and at least one task. For example, an activity
     * with its id set but taskList [] returns false; the contents of each task are not checked.
     */
    public boolean isValid() {
        return activityInfo != null && !TextUtils.isEmpty(activityInfo.activityId) && !CollectionUtils.isEmpty(activityInfo.taskList);
    }

    public static class LoanTaskRewardPopupInfoDescribe extends CommonDeserializer<LoanTaskRewardPopupInfo> {
        @Override
        public LoanTaskRewardPopupInfo businessDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (!json.isJsonObject()) {
                return null;
            }

            LoanTaskRewardPopupInfo loanTaskRewardPopupInfo = new LoanTaskRewardPopupInfo();
            JsonObject jsonObject = json.getAsJsonObject();

            // getAsString returns the embedded JSON text, which the shared Gson parses as a
            // LoanTaskActivityInfo. A missing key leaves activityInfo null, so isValid returns
            // false.
            if (jsonObject.has("activityInfo")) {
                loanTaskRewardPopupInfo.activityInfo = GsonUtil.getGson().fromJson(jsonObject.get("activityInfo").getAsString(),
                        new TypeToken<LoanTaskActivityInfo>() {
                        }.getType());
            }

            return loanTaskRewardPopupInfo;
        }
    }
}
