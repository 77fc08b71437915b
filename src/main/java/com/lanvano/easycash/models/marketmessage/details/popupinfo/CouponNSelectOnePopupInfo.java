/*
 * Popup payload carrying either a single award or a list of awards, together with the activity id,
 * the select type and a button click URL. A nested deserializer fills it by hand from a JSON
 * object; award and awardList arrive as JSON text inside strings and are parsed a second time with
 * the shared Gson. CouponNSelectOneDetail.isValid then requires activityId and selectType, and
 * accepts the popup if the single award or every list item passes its own isValid.
 */
package com.lanvano.easycash.models.marketmessage.details.popupinfo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvano.easycash.models.CommonDeserializer;
import com.lanvano.idnbaselib.utils.GsonUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 此对象被 1:N二选一弹窗  1:N券选一弹窗     1:N任务二选一弹窗  共用
 */
@Keep
public class CouponNSelectOnePopupInfo extends MarketPopupInfo {
    public static final String N_SELECT_ONE_POPUP = "N_SELECT_ONE_POPUP";
    public static final String N_SELECT_ONE_TASK_POPUP = "N_SELECT_ONE_TASK_POPUP";
    public static final String N_SELECT_ONE_COUPON_POPUP = "N_SELECT_ONE_COUPON_POPUP";
    public static final String COUPON = "COUPON";
    public static final String VOUCHER = "VOUCHER";

    public String selectType;
    public String activityId;
    public String buttonClickUrl;
    public List<AwardListItemInfo> awardList;
    public AwardItemInfo award;

    /**
     * Overrides CommonDeserializer.businessDeserialize. It returns null for any non-object
     * element, and otherwise returns a new instance even when none of the known keys is present.
     */
    public static class CouponNSelectOnePopupInfoDescribe extends CommonDeserializer<CouponNSelectOnePopupInfo> {
        @Override
        public CouponNSelectOnePopupInfo businessDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            if (!json.isJsonObject()) {
                return null;
            }

            JsonObject jsonObject = json.getAsJsonObject();
            CouponNSelectOnePopupInfo couponNSelectOnePopupInfo = new CouponNSelectOnePopupInfo();
            // Each key is copied only if present, so a missing key leaves its field null. For a
            // missing activityId or selectType, CouponNSelectOneDetail.isValid then fails.
            if (jsonObject.has("selectType")) {
                couponNSelectOnePopupInfo.selectType = jsonObject.get("selectType").getAsString();
            }

            if (jsonObject.has("activityId")) {
                couponNSelectOnePopupInfo.activityId = jsonObject.get("activityId").getAsString();
            }

            if (jsonObject.has("buttonClickUrl")) {
                couponNSelectOnePopupInfo.buttonClickUrl = jsonObject.get("buttonClickUrl").getAsString();
            }

            // The awardList value is a string holding JSON, which the shared Gson parses again
            // into a list. For example, a string whose text is a JSON array of two objects yields
            // a two-item list.
            if (jsonObject.has("awardList")) {
                couponNSelectOnePopupInfo.awardList = GsonUtil.getGson().fromJson(jsonObject.get("awardList").getAsString(), new TypeToken<List<AwardListItemInfo>>() {
                }.getType());
            }

            // The single award gets the same embedded-JSON handling, parsed into one
            // AwardItemInfo.
            if (jsonObject.has("award")) {
                couponNSelectOnePopupInfo.award = GsonUtil.getGson().fromJson(jsonObject.get("award").getAsString(), AwardItemInfo.class);
            }

            return couponNSelectOnePopupInfo;
        }
    }

    /**
     * Reward entry used when the popup offers one award; credits stays false if the JSON omits it.
     */
    @Keep
    public static class AwardItemInfo implements Serializable {
        public String taskId;
        public String taskType;
        public String rewardType;
        public String rewardId;
        public String rewardStatus;
        public String rewardName;
        public String rewardSubName;//券名
        public String rewardImageUrl;
        public String rewardImageUrl2;
        public boolean credits;
        public String rewardValue;//券值
        public String rewardDesc;//优惠券名
        public String rewardDesc2;
        public String expiredTimeVar;
        public String expiredTime;//券有效期
        public String effectiveDays;//优惠券有效天数
        /**
         * Requires taskId, rewardType, rewardName and rewardImageUrl to be non-empty; the other
         * fields, such as rewardValue and expiredTime, may be missing.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(rewardType) && !TextUtils.isEmpty(rewardName) && !TextUtils.isEmpty(rewardImageUrl);
        }
    }

    /**
     * Entry of awardList. It has no rewardType, so its check is looser than AwardItemInfo's.
     */
    @Keep
    public static class AwardListItemInfo implements Serializable {
        public String taskId;
        public String rewardId;
        public String rewardName;
        public String rewardSubName;
        public String rewardImageUrl;
        public boolean credits;
        public String rewardDesc;
        public String effectiveDays;//优惠券有效天数
        /**
         * Requires taskId, rewardName and rewardImageUrl; one empty field in any item makes the
         * whole list invalid in CouponNSelectOneDetail.
         */
        public boolean isValid(){
            return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(rewardName) && !TextUtils.isEmpty(rewardImageUrl);
        }
    }
}
