/*
 * Flat request body of job and income details. Most values are strings, amounts and dates
 * included, while the years and months of working are ints that read 0 when unset.
 */
package com.lanvano.easycash.models;

public class EmploymentInfoRequest {
    public String owedAmount;
    public String loanUse;
    public String loanStatus;
    public String workIdCardId;
    public String profession;
    public int yearOfWorking;
    public int monthOfWorking;
    public String monthlyIncome;
    public String companyTel;
    public String startWorkTime;
    public String payDay;
    public String sourceOfIncome;
    public String industry;
    public String companyName;
    public String companyDetailsAddress;
    public String companyProvince;
    public String companyCity;
    public String companyVillage;
    public String companyDistrict;
    public String companyRtOrRw;
}
