/*
 * Investment product data: rates, limits, amounts, flags and an optional RDL agreement. The
 * helpers turn the raw fields into yes-or-no answers about debt type, auto allocation and novice
 * quota.
 */
package com.almerix.lender.module.maintab.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class ProductsBean implements Serializable {
    public String id;
    public String description;
    public String financingProductType;
    public String name;
    public String annualInterestRate;
    public double displayFloatRate;
    public double displayBasicRate;
    public String displayFloatRateStr;
    public String displayFloatRateStrV2;
    public String displayBasicRateStr;
    public boolean soldOut;
    public boolean quota;
    public boolean demand;

    /** 时间单位 */
    public String timeUnit;

    public boolean compoundInterest;
    public boolean autoAllocate;
    public boolean appendInvest;

    /**
     * Set to true only by the NoviceProductsBean constructor.
     */
    public boolean isNoviceProduct = false;

    /** 最小可投金额 */
    public BigDecimal minInvestAmount;
    /** 最大可投金额 */
    public BigDecimal maxInvestAmount;

    /** 出借人可用金额不够时，出借信息通过此字段返回 */
    public String remainingAmountDesc;

    /** 剩余额度 */
    public BigDecimal remainingAmount;

    /** 总金额上限 */
    public BigDecimal totalLimitAmount;
    public int lockedDays;

    /** 出借人服务天数 */
    public int inServiceDays;

    public String superNoviceRemain;

    public ProductRDL rdl;

    /** 是否债权承接产品 */
    public boolean isDebtProduct() {
        // financingProductType is compared with the names of two DebtProductType constants. Either
        // name gives true; a null or other value gives false.
        return DebtProductType.AUTO_DEBT_MATCH.name().equals(financingProductType)
                || DebtProductType.REDEEM_WITH_REPAYMENT.name().equals(financingProductType);
    }

    public boolean isManualDebtProduct() {
        // True only for REDEEM_WITH_REPAYMENT, one of the two types accepted by isDebtProduct.
        return DebtProductType.REDEEM_WITH_REPAYMENT.name().equals(financingProductType);
    }

    public boolean isAutoDebtProduct() {
        // True only for AUTO_DEBT_MATCH, the other type accepted by isDebtProduct.
        return DebtProductType.AUTO_DEBT_MATCH.name().equals(financingProductType);
    }

    /** 是否允许定期自动匹配 */
    public boolean isAllowAutoAllocate() {
        // Demand products never allow it. demand false with autoAllocate true gives true, and
        // demand true gives false whatever autoAllocate is.
        return !demand && autoAllocate;
    }

    public boolean isSuperNoviceRemaining() {
        // Any non-empty text counts as quota remaining; the text's content is not parsed.
        return !TextUtils.isEmpty(superNoviceRemain);
    }

    /** 用户签约 RDL 的协议 */
    @Nullable
    public String getRdlUrl() {
        // Null when the product has no RDL object, so callers must handle a missing agreement.
        return rdl == null ? null : rdl.url;
    }

    public String displayTermsAndTimePeriodTitle;
    public String displayTermsAndTimePeriod;

    public boolean agreeDebtDowngraded;
    public String debtDowngradedMessage;
}
