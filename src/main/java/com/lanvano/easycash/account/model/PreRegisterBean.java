/*
 * Holds registration choices and a mobile number; hasMobileNumber is true only for a non-null,
 * non-empty number.
 */
package com.lanvano.easycash.account.model;

import android.text.TextUtils;

import com.lanvano.easycash.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class PreRegisterBean implements Serializable {

    public boolean agreementSelected;

    public boolean promotionPushSelected;

    public String mobileNumber;

    /**
     * Boxed, so unlike the two primitive flags it can also be null.
     */
    public Boolean acceptBankPromotionPush;

    public boolean hasMobileNumber() {
        return !TextUtils.isEmpty(mobileNumber);
    }

}
