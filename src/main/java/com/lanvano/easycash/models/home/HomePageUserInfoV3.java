/*
 * Groups the home page user data (user, order, repayment, loan market and user page objects), with
 * no logic.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.loanmarket.LoanMarketInfo;

import java.io.Serializable;

// 首页信息
public class HomePageUserInfoV3 implements Serializable {
    public UserInfoV3 userInfo;
    public OrderInfo orderInfo;
    public HomeRepaymentInfoV3 repaymentInfo;
    public LoanMarketInfo loanMarketInfo;
    public UserPage userPage;
}
