/*
 * Wraps a RepayBankCard with UI state for expansion and a bound coupon id, and reads payment
 * routing from the card's first relatedInfo entry only.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

public class RepayCardDisplayData {
    @NonNull
    public RepayBankCard repayBankCard;
    public boolean isExpand = false;
    public long bindCouponId = 0;

    public RepayCardDisplayData(@NonNull RepayBankCard repayBankCard) {
        this.repayBankCard = repayBankCard;
    }

    /**
     * A DYNAMIC_LINK type on any later entry is ignored; the comparison is exact.
     */
    public boolean isDynamicLinkPay() {
        return !CollectionUtils.isEmpty(repayBankCard.relatedInfo) && TextUtils.equals(repayBankCard.relatedInfo.get(0).type, "DYNAMIC_LINK");
    }

    public String getDynamicLinkPayUrl() {
        return isDynamicLinkPay() ? repayBankCard.relatedInfo.get(0).data : null;
    }

    /**
     * Unlike isDynamicLinkPay this skips the type check, so the first entry's internalOpen applies
     * whatever its type.
     */
    public boolean getRedirectUsingInternalWebview() {
        return !CollectionUtils.isEmpty(repayBankCard.relatedInfo) && repayBankCard.relatedInfo.get(0).internalOpen;
    }
}
