/*
 * Response for repayment options: whether partial repayment is allowed, how the channel list is
 * displayed, and an offline repayment page URL.
 */
package com.lanvano.easycash.models.repayment;

import androidx.annotation.Keep;

import com.lanvano.idnbaselib.model.IdnBaseResult;

@Keep
public class RepaymentResponse extends IdnBaseResult {

    public RepaymentBody body;

    /**
     * Success also needs a body, so after a true result callers can read body fields without
     * checking it for null.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @Keep
    public static class RepaymentBody {
        /**
         * 是否可以部分还款   true：是  false：否
         */
        public boolean canPartialRepayment;
        /**
         * 还款渠道列表展现策略
         */
        public String repaymentChannelPageDisplayStrategy;
        /**
         * 线下还款介绍页（h5）地址
         */
        public String h5RepaymentUrl;
    }
}
