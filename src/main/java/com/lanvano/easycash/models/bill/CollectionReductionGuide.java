/*
 * Serializable texts and icon URL for a discount guide; countDownMillis and countDownTip apply
 * only when countDown is set.
 */
package com.lanvano.easycash.models.bill;

import java.io.Serializable;

public class CollectionReductionGuide implements Serializable {

    public String title;
    public String subTitle;
    public String countDownTip;
    public long countDownMillis;
    public String iconUrl;
    public String prompt;
    /**
     * true的时候才有倒计时
     */
    public boolean countDown;
}
