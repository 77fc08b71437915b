/*
 * Response for a bank account verification, whose body lists the account fields, including both
 * the full and the masked account number.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class VerifyBankAccount extends IdnBaseResult {
    public BodyBean body;

    /**
     * Static, so instances need no enclosing VerifyBankAccount; numeric fields stay 0 and string
     * fields null when unset.
     */
    public static class BodyBean {
        public int id;
        public String userId;
        public String bankName;
        public String accountNumber;
        public String name;
        public String mobileNumber;
        public long timeFirstAdded;
        public String maskedAccountNumber;
        public String bankCode;
        public String bankType;
        public String sdk;
        public String bankAccountId;
        public String bankAccountAvailableStatus;
    }
}
