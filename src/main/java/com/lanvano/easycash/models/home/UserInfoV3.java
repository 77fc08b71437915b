/*
 * Serializable group of user display data: a home-page guide bubble and a direct-debit bank list.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

/**
 * 用户信息的展示信息集合
 *
 */
public class UserInfoV3 implements Serializable {

    public HomePageGuideBubbleInfo homePageGuideBubbleInfo;
    public DirectDebitBankListInfo directDebitBankListInfo;

}
