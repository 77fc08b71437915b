/*
 * Home announcement model built on MarketDetail that decides whether a message can be shown. The
 * nested enums map raw type strings to constants and fall back to UNKONW. isValid joins the parent
 * check, a resourceId check and that mapping. additionalInfo holds key/value pairs that
 * isAdditionalInfoHavaNull vets before use.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.home.ImageEffectAdditionalInfo;
import com.lanvano.easycash.models.marketmessage.MarketDetail;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.MarketPopupInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HomeMessage extends MarketDetail implements Serializable {


    //公告展示策略 ONE_TIME_PER_DAY 每天一次
    public String displayStrategy;
    /**
     * Boxed Long, so it can be null when no interval is set; unboxing it then throws.
     */
    public Long displayInterval;
    public int rank;
    @Deprecated
    public String id;
    public String title;
    public String type;

    public String content;


    /**
     * 弹窗类型（Native、web）
     */
    public String animationType;
    /**
     * 点击跳转地址
     */
    public String redirectUrl;
    public String imageUrl;

    public String imageEffectType;
    public ImageEffectAdditionalInfo imageEffectAdditionalInfo;
    /**
     * 格式：key1:<br>
     * value1:text1<br>
     * key2:<br>
     * value2:$3000000<br>
     * key3:key3_value3<br>
     */
    public HashMap<String, String> additionalInfo;

    /**
     * Always returns null in this class.
     */
    @Nullable
    public MarketPopupInfo getPopupInfo() {
        return null;
    }

    public enum DialogType {
        Native,
        Web,
        UNKONW;

        /**
         * Exact, case-sensitive name match; null or an unknown name, such as "native", returns
         * UNKONW.
         */
        public static DialogType fromName(String name) {
            for (DialogType type : DialogType.values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return UNKONW;
        }
    }

    public enum MessageType {
        IMAGE,
        TEXT,
        ANIMATION,
        IMAGE_EFFECT,
        ADD_INFORMATION,
        //订会完成后跳转，选择一个弹窗
        LOAN_HOME_PAGE_N_SELECT_ONE_POPUP,
        //订单奖励
        CREATE_ORDER_INCENTIVE_ACTIVITY_REWARD,
        //订会激励活动任务奖励气泡展示
        LOAN_TASK_REWARD_NOTIFICATION_V2,
        //订会激励活动任务奖励领取成功展示
        LOAN_TASK_REWARD_OBTAINED_V2,
        //订会激励活动任务奖励气泡
        LOAN_TASK_REWARD_NOTIFICATION_BUBBLE,
        //新客礼包奖励气泡展示
        NEW_USER_GIFT_PACK_REWARD_NOTIFICATION,
        //新客礼包奖励领取成功展示
        NEW_USER_GIFT_PACK_REWARD_OBTAINED,
        //新客礼包奖励气泡展示
        NEW_USER_GIFT_PACK_REWARD_BUBBLE,
        //模版类型
        TEMPLATE,

        PRODUCT_BECOME_LONGER,

        //顶部图片样式B1
        REGISTER_TOP_AREA_STYLE_B1,
        //顶部图片样式B2
        REGISTER_TOP_AREA_STYLE_B2,
        //顶部图片样式B3
        REGISTER_TOP_AREA_STYLE_B3,
        UNKONW;

        /**
         * Same lookup rule as DialogType: only an exact constant name maps, and null or anything
         * else gives UNKONW.
         */
        public static MessageType fromName(String name) {
            for (MessageType type : MessageType.values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return UNKONW;
        }
    }

    @Override
    public boolean isValid() {
        // Valid only if the parent check passes, resourceId is non-empty, and the type is known or
        // the message is an H5 dialog. E.g. type "TEXT" passes the type test; type "FOO" passes
        // only when isH5Dialog() is true.
        MessageType messageType = MessageType.fromName(this.type);
        return super.isValid() && !TextUtils.isEmpty(resourceId) &&
                (messageType != MessageType.UNKONW || isH5Dialog());
    }

    /**
     * 额外信息是否为空，或含有空的键或值
     *
     * @return boolean 额外信息是否为空，或含有空的键或值
     */
    public boolean isAdditionalInfoHavaNull() {
        // A map that CollectionUtils reports as empty counts as having nulls.
        if (CollectionUtils.isEmpty(additionalInfo)) {
            return true;
        }
        // Stops at the first entry whose key or value is null or ""; e.g. {"a":"1","b":""} returns
        // true.
        for (Map.Entry<String, String> entry : additionalInfo.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                return true;
            }
        }
        return false;
    }
}
