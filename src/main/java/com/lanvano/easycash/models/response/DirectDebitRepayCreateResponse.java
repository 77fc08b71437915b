/*
 * Response to creating a direct-debit repayment, carrying the next step, retry hints, transaction
 * details, status, failure reason and amount. The raw nextStep and status strings are mapped to
 * enums through fromName.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class DirectDebitRepayCreateResponse extends IdnBaseResult {
    public Body body;

    /**
     * Also requires body, so a successful result always has the retry hints and status fields to
     * read.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
    public static enum NEXT_STEP {
        INPUT_OTP, RESEND_OTP, WAITING_FOR_RESULT, UNKNOWN;

        /**
         * Exact, case-sensitive name match; WAITING_FOR_RESULT is recognised here but not in the
         * account-link enum, and anything unmatched gives UNKNOWN.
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

    public static enum STATUS {
        PENDING, SUCCESS, FAILED, UNKNOWN;

        /**
         * Same lookup: "SUCCESS" gives SUCCESS, while null or "success" gives UNKNOWN.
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

    public class Body implements Serializable {
        public String nextStep;
        /**
         * 建议重试时间间隔
         */
        public int retryInterval;
        /**
         * 建议的重试次数
         */
        public int retryTimes;
        /**
         * 流水号
         */
        public String transNo;
        /**
         * 交易时间
         */
        public String transTime;
        /**
         * 状态
         */
        public String status;
        /**
         * 失败原因
         */
        public String failedReasonContent;
        /**
         * 金额
         */
        public BigDecimal amount;
    }

}
