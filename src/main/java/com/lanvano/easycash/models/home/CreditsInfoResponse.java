/*
 * Response carrying credit status and follow-up flags. isSuccess requires a body on top of the
 * base check, so a successful response guarantees that body is set.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class CreditsInfoResponse extends IdnBaseResult {

    public CreditsInfo body;

    /**
     * A result without a body is treated as a failure, so code that checks isSuccess first can
     * read body directly.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null;
    }


    public class CreditsInfo implements Serializable {
        /**
         * 涉及相应跳转时，前端需要把该标志传给RiskWebAuthActivity，由h5页面跳转到相应的占位页或者订单页
         */
        public CreditsStatus creditsStatus;
        /**
         * 当前状态action，前端接收到该字段后，需要跳转到占位页
         */
        public boolean jumpToLiving;
        public boolean jumpToCreateOrderPage;
        /**
         * 二次授信标志
         */
        public boolean triggerAuthFlow;
        /**
         * 复审进行中状态，用于在该页面展示内容
         */
        public InReviewInfo inReviewResponse;
        /**
         * 授信后任务状态，当状态为审核中或拒绝时，作为授信后任务的展示控制
         */
        public RiskType riskType;

        /**
         * 是否需要展示临时额度提额弹框
         */
        public CreditTempPageTip showCreditTempPageTip;
    }

}
