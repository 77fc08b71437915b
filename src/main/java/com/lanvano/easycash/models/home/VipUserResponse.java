/*
 * Serializable data for the VIP confirm card: texts, background URL, equity icons, interest and
 * discount figures, and a timeout.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class VipUserResponse implements Serializable {
    public String title;
    public String content;
    public String buttonText;
    public String backGroundPhotoUrl;
    public List<VipUseEquity> iconList;
    public String minActualInterestRateFormat;
    public String minActualInterestRateUnit;
    public String minActualInterestRateText;
    public String maxDiscountAmount;
    public String maxDiscountAmountText;
    public int timeout;

    /**
     * True only when rate, rate text, discount amount and discount text are all non-empty. The
     * rate unit is not checked, so it may be blank while the block is shown.
     */
    public boolean isShowMinInterestView() {
        return !TextUtils.isEmpty(minActualInterestRateFormat)
                && !TextUtils.isEmpty(minActualInterestRateText)
                && !TextUtils.isEmpty(maxDiscountAmount)
                && !TextUtils.isEmpty(maxDiscountAmountText);
    }
}
