/*
 * Bank card details as returned by the account responses, with the account state held as an enum.
 */
package com.almerix.lender.module.bank.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class BankCardInfo {
    public String bankCode;
    public String bankName;
    public String accountNumber;
    public String name;
    public String credentialId;
    public String identityAccountName;
    public String paymentMethod;
    public BankStatusEnum status;
    public Object bankLogoUrl;

    @NoProguard
    public enum BankStatusEnum {
        AVAILABLE,
        UNAVAILABLE,
        PENDING,
        IN_REVIEW,
        UN_KNOW;

        /**
         * Only an exact, case-sensitive constant name matches, and any unmatched name maps to
         * UN_KNOW instead of throwing. For example, "pending" gives UN_KNOW and "PENDING" gives
         * PENDING.
         */
        public static BankStatusEnum valueForName(String name) {
            try {
                return BankStatusEnum.valueOf(name);
            } catch (IllegalArgumentException e) {
                return UN_KNOW;
            }
        }

    }
}
