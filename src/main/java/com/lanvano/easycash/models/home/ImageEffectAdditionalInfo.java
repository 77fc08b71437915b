/*
 * Carries the text and reward data for several home popups and full-screen notices, grouped by the
 * numbered sections below. Its two nested deserializers read a reward that arrives as a JSON
 * string holding embedded JSON, and parse that string into `LoanTaskRewardNotificationInfo` or
 * `LoanTaskRewardObtainedInfo`. Both deserializers follow the same steps.
 */
package com.lanvano.easycash.models.home;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.idnbaselib.utils.GsonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * <p>
 * classDesc：首页获得悬浮窗奖励通知信息
 */
public class ImageEffectAdditionalInfo implements Serializable {

    /**
     * 1. 首页任务奖励弹窗/全屏获得弹窗通知信息
     */
    public LoanTaskRewardNotificationInfo award;
    /**
     * 全屏弹窗上方标题文案
     */
    public String awardDesc;
    /**
     * 全屏弹窗按钮文案
     */
    public String buttonText;
    /**
     * 默认底部倒计时显示字段
     */
    public String countdown;
    /**
     * 2. 降息券专属弹窗/全屏获得弹窗通知信息
     */
    public String title;
    public String couponAmountFormat;
    public String couponDesc;
    public String couponCountdown;
    public String couponTitle;
    /**
     * 3. 低息产品专属弹窗/全屏获得弹窗通知信息
     */
    public String amountFormat;
    public String lowInterestProductTitle;
    public String lowInterestProductAmountFormat;
    public String lowInterestProductDesc;

    /**
     * 4. 奖励弹窗/全屏获得弹窗通知信息
     */
    public LoanTaskRewardObtainedInfo rewardInfo;

    /**
     * @see com.lanvano.easycash.models.home.LoanTaskRewardNotificationInfo
     */
    public static class LoanTaskRewardNotificationInfoDescribe extends CommonDeserializer<LoanTaskRewardNotificationInfo> {

        public LoanTaskRewardNotificationInfoDescribe() {
        }

        @Override
        public LoanTaskRewardNotificationInfo businessDeserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Only a JSON primitive passes this check. An object, array or JSON null gives null,
            // so a reward sent as an inline object is not read.
            if (jsonElement.isJsonObject() || jsonElement.isJsonNull() || !jsonElement.isJsonPrimitive()) {
                return null;
            }
            // A string that is not valid JSON for the target type makes Gson throw
            // `JsonSyntaxException`, a subclass of the declared `JsonParseException`.
            return GsonUtil.getGson().fromJson(jsonElement.getAsString(), LoanTaskRewardNotificationInfo.class);
        }
    }

    /**
     * @see com.lanvano.easycash.models.home.LoanTaskRewardObtainedInfo
     */
    public static class LoanTaskRewardObtainedInfoDescribe extends CommonDeserializer<LoanTaskRewardObtainedInfo> {

        public LoanTaskRewardObtainedInfoDescribe() {
        }

        @Override
        public LoanTaskRewardObtainedInfo businessDeserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (jsonElement.isJsonObject() || jsonElement.isJsonNull() || !jsonElement.isJsonPrimitive()) {
                return null;
            }
            return GsonUtil.getGson().fromJson(jsonElement.getAsString(), LoanTaskRewardObtainedInfo.class);
        }
    }

}
