/*
 * Serializable holder for one bank account's code, type, name, number, logo URL and holder name,
 * with public fields any caller can set.
 */
package com.almerix.lender.module.profile.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class BankInfo implements Serializable
{
    public String bankCode;

    public String bankType;

    public String bankName;

    public String accountNumber;

    public String bankLogoUrl;

    public String name;

    /**
     * The empty constructor leaves every field null, so readers must allow for missing values; the
     * six-argument one assigns each field in order without checks.
     */
    public BankInfo() {}

    public BankInfo(String bankCode, String bankType, String bankName, String accountNumber,
        String bankLogoUrl, String name)
    {
        this.bankCode = bankCode;
        this.bankType = bankType;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.bankLogoUrl = bankLogoUrl;
        this.name = name;
    }
}
