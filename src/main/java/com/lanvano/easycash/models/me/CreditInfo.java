/*
 * Serializable credit summary holding a status, total and used quota, display texts, a limit-tips
 * flag and an optional button.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;
import java.math.BigDecimal;

public class CreditInfo implements Serializable {
    /**
     * Kept as raw text; CreditQuotaStatus.fromName can map it, yielding UNKONWN for values it does
     * not recognize.
     */
    public String creditQuotaStatus;
    /**
     * 总额度
     */
    public BigDecimal quotaTotal;
    /**
     * 已使用
     */
    public BigDecimal quotaUsed;
    /**
     * text content
     */
    public String content;

    public String nearExpiredQuotaContent;

    public String limitTipsContent;

    /**
     * 剩余额度
     */
    public BigDecimal homepageRemainCredits;
    /**
     * Boxed, so unlike the primitive flags it can be null and must be checked before unboxing.
     */
    public Boolean usingHomepageRemainCredits;


    /**
     * true-展示限制借款tips
     */
    public boolean needShowLimitTips;

    /**
     * button
     */
    public ButtonInfo buttonInfo;

}
