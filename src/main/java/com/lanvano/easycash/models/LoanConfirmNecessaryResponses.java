/*
 * Bundles the product detail and payment credential responses, and reports success only when both
 * are present and both succeeded.
 */
package com.lanvano.easycash.models;

import com.lanvano.easycash.models.response.ListPaymentCredentialResponse;
import com.lanvano.easycash.models.response.ProductDetailResponse;

@NoProguard
public class LoanConfirmNecessaryResponses {

    public ProductDetailResponse productDetailResponse;
    public ListPaymentCredentialResponse listPaymentCredentialResponse;

    public LoanConfirmNecessaryResponses(ProductDetailResponse productDetailResponse, ListPaymentCredentialResponse listPaymentCredentialResponse) {
        this.productDetailResponse = productDetailResponse;
        this.listPaymentCredentialResponse = listPaymentCredentialResponse;
    }

    /**
     * The null checks come first, so the isSuccess calls never run on null; a null in either
     * response gives false.
     */
    public boolean isSuccessFul() {
        return productDetailResponse != null && listPaymentCredentialResponse != null
                && productDetailResponse.isSuccess() && listPaymentCredentialResponse.isSuccess();
    }
}
