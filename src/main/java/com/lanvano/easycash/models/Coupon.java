/*
 * Models a coupon with its type, status, amounts, display texts and button settings. Status drives
 * the boolean helpers: VALID is usable, PENDING is in use, and both count as enabled, while USED,
 * EXPIRED and INVALID fail all three. Each Status and UsageType constant carries a string resource
 * id for display, and usageTypeOf converts the usageType name into a UsageType.
 */
package com.lanvano.easycash.models;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lanvano.easycash.R;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 优惠券
 *
 */
@NoProguard
public class Coupon implements Serializable {

    public long id;

    /**
     * UsageType's name
     */
    public String usageType;

    public long couponConfigId;

    public String couponConfigName;
    /**
     * 可减金额
     */
    public String affectedMoney;
    /**
     * 倒计时时间
     */
    public String countdown;
    /**
     * 预计减免额度说明
     */
    public String reportContent;
    /**
     * 优惠券使用说明
     */
    public String description;
    /**
     *  限制规则
     */
    public List<String> rules;
    /**
     *  不可用原因
     */
    public String disableReason;
    /**
     *  button文案
     */
    public CouponButton couponButton;

    public Status status;
    public long timeCreated;
    public long timeUpdated;
    public long timeExpired;

    public long timeUsed;

    public enum DisplayType {
        PERCENTAGE, AMOUNT, DAY
    }

    /*
     *  预计优惠金额(适用于【降息券】和【95折券】、【85折券】)
     */
    public BigDecimal expectDeductAmount;
    /*
     *  降息金额最低门槛(只有降息券有)
     */
    public BigDecimal cutInterestAmountMinLimit;

    /**
     * This public field and the isEnabled() method are independent: setEnabled writes the field,
     * but the method ignores it and answers from status alone.
     */
    public boolean isEnabled;

    public boolean isEnabled() {
        // Example: a PENDING coupon returns true here and from isUsing, but false from isUsable; a
        // null status returns false from all three.
        return status == Status.VALID || status == Status.PENDING;
    }

    /**
     * 是否可以使用
     */
    public boolean isUsable() {
        return status == Status.VALID;
    }

    /**
     * 是否正在使用中
     */
    public boolean isUsing() {
        return status == Status.PENDING;
    }

    /**
     * Changes only the field; isEnabled() keeps reporting from status.
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * 即将过期的优惠券
     */
    public boolean isExpireSoon;

    /**
     * 展示标题
     */
    public String displayTitle;

    /**
     * 展示内容
     */
    public String displayContent;

    /**
     * 展示类型 : 降息,满减,降额
     */
    public DisplayType displayType;

    /**
     * 内容类型，{@link Status}
     */
    @NoProguard
    public enum Status {
        VALID(R.string.easycash_coupon_status_valid),
        PENDING(R.string.easycash_coupon_status_processing),
        USED(R.string.easycash_coupon_status_used),
        EXPIRED(R.string.easycash_coupon_status_expired),
        INVALID(R.string.easycash_coupon_status_invalid);

        @StringRes
        public final int displayStrId;

        Status(@StringRes int displayStrId) {
            this.displayStrId = displayStrId;
        }
    }

    /**
     * 使用类型，{@link UsageType}
     *
     * @see UsageType#name();
     */
    public static UsageType usageTypeOf(@NonNull String type) {
        // Catches every exception, so a null or unknown name (despite the NonNull annotation) maps
        // to UNKNOWN_STUB; matching uses the exact constant name.
        try {
            return UsageType.valueOf(type);
        } catch (Exception e) {
            return UsageType.UNKNOWN_STUB;
        }
    }

    /**
     * 满减、满送、降息券
     */
    @NoProguard
    public enum UsageType {

        /**
         * UNKNOWN_STUB is the fallback that usageTypeOf returns; it shares the default tip
         * resource with MONEY_OFF and MONEY_GIVEN, and only CUT_INTEREST has its own tip.
         */
        UNKNOWN_STUB("占位", R.string.easycash_use_coupon_default_tip),
        MONEY_OFF("还款券", R.string.easycash_use_coupon_default_tip),
        MONEY_GIVEN("满赠卷", R.string.easycash_use_coupon_default_tip),
        CUT_INTEREST("降息券", R.string.easycash_use_cut_interest_coupon_tip),
        ;

        @StringRes
        public final int displayStrId;

        /**
         * The description argument is not stored; only the string resource id is kept.
         */
        UsageType(String desc, @StringRes int strId) {
            this.displayStrId = strId;
        }

    }

    //优惠券按钮
    @NoProguard
    public class CouponButton implements Serializable {
        /**
         * 1. button 文案
         */
        public String buttonContent;
        /**
         * 2. 弹窗文案
         */
        public String popUpTipsTitle;
        public String popUpTipsContent;
        /**
         * 3.button tips 文案
         */
        public String buttonTips;
        /**
         * 4.是否需要显示弹窗
         */
        public boolean needShowPopUpTips;

    }


}
