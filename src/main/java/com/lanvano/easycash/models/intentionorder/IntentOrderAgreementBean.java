/*
 * Serializable bundle of the data needed to open a loan agreement page for an intended order: the
 * agreement URL, amount, product, payment method and credential, coupon, page title, scene, terms,
 * and a first-time signing flag. It is built only through its single constructor.
 */
package com.lanvano.easycash.models.intentionorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class IntentOrderAgreementBean implements Serializable {

    @NonNull
    public String agreementUrl;
    public String amount;
    public String productId;
    public String paymentMethod;
    public String credentialId;
    public String couponId;
    public String pageTitle;
    public String scene;
    public String terms;

    // 首次签署协议标识
    public boolean loanAgreementNeedConfirm;

    /**
     * Copies each argument into its field unchanged; agreementUrl is marked non-null, scene and
     * terms may be null, and the other strings carry no annotation.
     */
    public IntentOrderAgreementBean(
            @NonNull String agreementUrl,
            String amount,
            String productId,
            String paymentMethod,
            String credentialId,
            String couponId,
            String pageTitle,
            @Nullable String scene,
            @Nullable String terms,
            boolean loanAgreementNeedConfirm

    ) {
        this.agreementUrl = agreementUrl;
        this.amount = amount;
        this.productId = productId;
        this.paymentMethod = paymentMethod;
        this.credentialId = credentialId;
        this.couponId = couponId;
        this.pageTitle = pageTitle;
        this.scene = scene;
        this.terms = terms;
        this.loanAgreementNeedConfirm = loanAgreementNeedConfirm;
    }
}
