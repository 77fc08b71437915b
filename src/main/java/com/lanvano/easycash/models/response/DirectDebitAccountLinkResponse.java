/*
 * Response to linking a direct-debit account, carrying raw status and next-step strings plus a
 * mobile number, a masked account number, bank details and an account ID; the nested enums turn
 * those strings into constants.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

@NoProguard
public class DirectDebitAccountLinkResponse extends IdnBaseResult {
    public Body body;

    public static enum STATUS {
        ENABLED, DISABLED, PENDING, UNKNOWN;

        /**
         * Case-sensitive match against constant names; any other input, including null or
         * "enabled", gives UNKNOWN instead of throwing as valueOf would.
         */
        public static STATUS fromName(String status) {
            STATUS[] values = values();
            for (STATUS value : values) {
                if (value.name().equals(status)) {
                    return value;
                }
            }
            return UNKNOWN;
        }
    }

    public static enum NEXT_STEP {
        INPUT_OTP, RESEND_OTP,  UNKNOWN;

        /**
         * Same matching as STATUS.fromName: "INPUT_OTP" maps to INPUT_OTP and anything unmatched
         * maps to UNKNOWN.
         */
        public static NEXT_STEP fromName(String status) {
            NEXT_STEP[] values = values();
            for (NEXT_STEP value : values) {
                if (value.name().equals(status)) {
                    return value;
                }
            }
            return UNKNOWN;
        }
    }

    public class Body implements Serializable {
        public String status;
        public String nextStep;
        public String mobileNumber;
        public String maskedAccountNumber;
        public DirectDebitBankInfo bankBasicInfo;
        public int accountId;
    }
}
