package com.lanvano.easycash.models.enums;

/**
 * There is no lenient parser here, so an unlisted name has no UNKNOWN fallback.
 */
public enum EventStep {

    /**
     * The _A and _B suffixes split one check into two separately reported cases.
     */
    KTP_NAME_CHECK_A, //KTP姓名校验（情况A）

    KTP_NAME_CHECK_B, //KTP姓名校验（情况B）

    KTP_ID_CHECK_A, //KTP号码校验（情况A）

    KTP_ID_CHECK_B, //KTP号码校验（情况B）

    KTP_BIRTHDATE_CHECK_A, //KTP生日校验（情况A）

    KTP_BIRTHDATE_CHECK_B, //KTP生日校验（情况B）

    KTP_MOTHER_NAME_CHECK_A, //KTP母亲姓名校验（情况A）

    KTP_MOTHER_NAME_CHECK_B, //KTP母亲姓名校验（情况B）

    BIND_BANK_CARD_NUMBER_CHECK,//银行卡号校验

    /**
     * The OLD and NEW variants let each form version be reported apart from the plain check.
     */
    BIND_BANK_CARD_NUMBER_CHECK_OLD,//银行卡号校验(旧版)

    BIND_BANK_CARD_NUMBER_CHECK_NEW,//银行卡号校验(新版)

    ADDRESS_CITY_RESIDENCE_CHECK, //现住地城市校验

    ADDRESS_STREET_CHECK,//街道信息校验

    ADDRESS_HOUSE_OWNERSHIP_CHECK, //房屋所有权校验

    ADDRESS_EDUCATION_INFO_CHECK, //教育信息校验

    ADDRESS_MARITAL_STATUS_CHECK, //婚姻信息校验

    ADDRESS_CONTACTS_RELATIONSHIP_CHECK_ONE, //第一联系人关系校验

    ADDRESS_CONTACTS_RELATIONSHIP_CHECK_TWO, //第二联系人关系校验

    ADDRESS_NAME_RELATIONSHIP_CHECK_ONE, //第一联系人姓名校验

    ADDRESS_NAME_RELATIONSHIP_CHECK_TWO, //第二联系人姓名校验

    ADDRESS_PHONE_RELATIONSHIP_CHECK_ONE,//第一联系人手机号校验

    ADDRESS_PHONE_RELATIONSHIP_CHECK_TWO,//第二联系人手机号校验

    WORK_INFO_INDUSTRY_VOCATION_CHECK, //工业和职业信息校验

    WORK_INFO_WORK_DURATION_CHECK, //工作时长校验

    WORK_INFO_SOURCE_OF_INCOME_CHECK, //收入来源校验

    WORK_INFO_PAYDAY_CHECK, //工资日校验

    WORK_INFO_MONTHLY_INCOME_CHECK, //月收入校验

    WORK_INFO_LOAN_USE_CHECK, //借款用途校验

    WORK_INFO_THIRD_PARTY_LOAN_STATUS_CHECK, //第三方借款现状校验

    WORK_INFO_OTHER_PLATFORM_LOAN_AMOUNT_CHECK, //其他平台借款金额校验

    WORK_INFO_CITY_OF_WORK_CHECK, //工作城市校验

    WORK_INFO_FULL_ADDRESS_CHECK; //详细地址校验

}
