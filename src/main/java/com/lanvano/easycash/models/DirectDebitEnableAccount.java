/*
 * Direct-debit account with a masked number, ids, a status string and bank info. isValid requires
 * bank info with a non-empty bankValue. STATUS.fromName converts the status string to a constant.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;

import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class DirectDebitEnableAccount implements Serializable {
    public String maskedAccountNumber;
    public int accountId;
    public String mobileNumber;
    public String status;
    public DirectDebitBankInfo bankBasicInfo;
    public String nextStep;
    public boolean isValid() {
        return bankBasicInfo != null && !TextUtils.isEmpty(bankBasicInfo.bankValue);
    }

    public enum STATUS{
        ENABLED,
        DISABLED,
        UNKNOWN;
        /**
         * Scans the constants for an exact name match; null or lowercase input matches none and
         * gives UNKNOWN, and unlike valueOf this never throws.
         */
        public static STATUS fromName(String status){
            for (STATUS item : STATUS.values()) {
                if(item.name().equals(status)){
                    return item;
                }
            }
            return UNKNOWN;
        }
    }
}
