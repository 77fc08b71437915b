/*
 * Pairs a gift dialog bean with its award step; the constructor takes the bean first, then the
 * type.
 */
package com.lanvano.easycash.models;

import com.lanvano.idnbaselib.model.FreshmanGiftDialogBean;

public class GiftAwardGetSuccess {

    public AwardStepType type;
    public FreshmanGiftDialogBean bean;

    public GiftAwardGetSuccess(FreshmanGiftDialogBean bean, AwardStepType type) {
        this.type = type;
        this.bean = bean;
    }
}
