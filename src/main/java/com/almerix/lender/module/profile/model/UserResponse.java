/*
 * Server result holding a user's profile, identity, bank account, membership details and money
 * totals in body. Unlike the sibling responses it does not override isSuccess, so a successful
 * result can still carry a null body, and callers must check it.
 */
package com.almerix.lender.module.profile.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.RestructureInfo;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.math.BigDecimal;

@NoProguard
public class UserResponse extends IdnBaseResult
{
    public BodyBean body;

    @NoProguard
    public class BodyBean
    {
        public String name;

        public String sex;

        public String birthday;

        public String mobileNumber;

        public String identityNumber;

        public String city;

        public String province;

        public String invitationCode;

        /**
         * Primitive fields such as this int, newlyRegistered and latestBuild read as zero or false
         * when never set, so they cannot tell an absent value from a real zero.
         */
        public int remainWithdrawTimes;

        public boolean newlyRegistered;

        public String rdlProvider;

        public String rdlAccountStatus;

        public String industry;

        /**
         * 职业
         */
        public String profession;

        /**
         * 已工作，未工作
         */
        public Boolean isProvideWorkInfo;

        /**
         * The nested bankInfo and vipInfo objects may each be null.
         */
        public BankInfo bankInfo;

        /**
         * Amounts use BigDecimal so sums stay exact; compare with compareTo rather than equals,
         * since equals also checks scale, so 1.0 and 1.00 are not equal.
         */
        public BigDecimal asset;

        /**
         * 有效优惠券总数
         */
        public int couponCount;

        /**
         * 总投资本金
         */
        public BigDecimal demandAmount;

        /**
         *  预计总收益
         */
        public BigDecimal expectedEarnings;

        /**
         * 累计收益
         */
        public BigDecimal totalEarnings;

        public VipInfo vipInfo;

        /**
         * 体验金统计（总体收益）
         */
        public BigDecimal earnings;

        /**
         * 待确认的出借本金
         */
        public BigDecimal waitingInvestConfirmAmount;

        /**
         * 快速获客-推荐广告语
         */
        public String invitationRewardDesc;

        /**
         * 优惠金统计
         */
        public BigDecimal giftAmount;

        public BigDecimal giftTotalEarnings;

        /**
         * 用户的本地钱包数据
         */
        public BigDecimal balance;

        /**
         * 定额金
         */
        public BigDecimal fixedAmount;

        public String status;

        /**
         * 最新版本编码
         */
        public long latestBuild;

        /**
         * 债务重组标识
         */
        public RestructureInfo restructureInfo;
    }
}
