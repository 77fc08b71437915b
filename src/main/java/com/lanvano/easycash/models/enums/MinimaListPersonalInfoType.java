/*
 * Names personal-info fields such as degree, income, employment, emergency contacts and company
 * details, and parses them from strings.
 */
package com.lanvano.easycash.models.enums;

public enum MinimaListPersonalInfoType {
    DEGREE,   //学历
    MONTHLY_INCOME, //月收入
    INDUSTRY_AND_OCCUPATION, //行业与职业
    LOAN_USE, //借款用途
    LENGTH_OF_EMPLOYMENT, //在职时长
    FIRST_IMMEDIATE_CONTACT, //第一紧急联系人
    SECOND_IMMEDIATE_CONTACT, //第二紧急联系人
    COMPANY_ADDRESS, //公司地址
    COMPANY_TELEPHONE, //公司电话

    UNKNOWN;

    /**
     * Exact name match only; null or other names give UNKNOWN.
     */
    public static MinimaListPersonalInfoType fromName(String name){
        for(MinimaListPersonalInfoType type : values()){
            if(type.name().equals(name)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
