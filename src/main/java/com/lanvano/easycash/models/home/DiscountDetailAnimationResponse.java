/*
 * Serializable payload of a strategy name plus amount and rate strings. It reports whether any of
 * the displayed values is missing.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import java.io.Serializable;

public class DiscountDetailAnimationResponse implements Serializable {

    public String discountDetailAnimationStrategy;
    /**
     * 最大的可贷款金额，单位元
     */
    public String maxCreditsAmount;
    /**
     * 最大的可减免的服务费金额，单位元
     */
    public String maxDiscountAmount;
    /**
     * 标准日利率
     */
    public String standardInterestRateFormat;
    /**
     * 实际日利率
     */
    public String actualInterestRateFormat;


    /**
     * True when any of the four amount or rate strings is null or empty. The strategy string is
     * not checked.
     */
    public boolean isParameterEmpty() {

        return TextUtils.isEmpty(maxCreditsAmount)
                || TextUtils.isEmpty(maxDiscountAmount)
                || TextUtils.isEmpty(standardInterestRateFormat)
                || TextUtils.isEmpty(actualInterestRateFormat);
    }

}
