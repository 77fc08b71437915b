/*
 * Response model for authorization steps, whose body splits steps into unfinished and finished
 * lists of AuthOrderStepData. Flags in the body pick other flows: an H5 redirect, the custom
 * authorization list or an account merge. LoanIntention adds a display strategy. BodyBean and
 * LoanIntention are non-static inner classes, so each instance is tied to an enclosing response.
 */
package com.lanvano.easycash.models.auth;

import androidx.annotation.Keep;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.List;

@NoProguard
public class AuthOrderStepsResponse extends IdnBaseResult {
    public BodyBean body;

    @Keep
    public class BodyBean {

        /**
         * 是否命中 半层用户重定向H5的灰度策略
         * */
        public boolean hitH5HalfUser;

        /**
         * 自定义授权列表
         * */
        @Deprecated
        public boolean canPreLoan;

        /**
         * 需要进入自定义授权列表流程 代替canPreLoan
         * */
        public boolean canEnterMinimaListProcess;

        /**
         * 自定义授权列表 类型列表
         * */
        public List<String> minimaListPersonalInfoTypeList;

        public String webPreLoanUrl;

        /**
         * 是否需要先进入匹配账户流程
         * */
        public boolean mustEnterMergeAccount;

        /**
         * No initializer, so this stays null unless it is filled; check for null before iterating.
         */
        public List<AuthOrderStepData> unfinishedSteps;

        public List<AuthOrderStepData> finishedSteps;

        /**
         * 申请借款相关的信息
         */
        public LoanIntention loanIntention;
    }

    @Keep
    public class LoanIntention {
        /**
         * 展示策略
         */
        public String displayStrategy;
    }
}
