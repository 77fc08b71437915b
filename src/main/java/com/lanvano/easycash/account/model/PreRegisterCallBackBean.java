/*
 * Holds agreement and promotion-push selections, set once through the constructor. Both are boxed
 * Booleans, so either may be null.
 */
package com.lanvano.easycash.account.model;

import com.lanvano.easycash.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class PreRegisterCallBackBean implements Serializable {

    public PreRegisterCallBackBean(Boolean agreementSelected, Boolean promotionPushSelected) {
        this.agreementSelected = agreementSelected;
        this.promotionPushSelected = promotionPushSelected;
    }

    public Boolean agreementSelected;

    public Boolean promotionPushSelected;

}
