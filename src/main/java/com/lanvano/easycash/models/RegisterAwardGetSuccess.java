/*
 * Message object that carries a FreshmanGiftDialogBean; the constructor stores the given reference
 * in the public field, null included.
 */
package com.lanvano.easycash.models;

import com.lanvano.idnbaselib.model.FreshmanGiftDialogBean;

public class RegisterAwardGetSuccess {

    public FreshmanGiftDialogBean bean;

    public RegisterAwardGetSuccess(FreshmanGiftDialogBean bean) {
        this.bean = bean;
    }
}
