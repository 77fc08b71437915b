/*
 * Fee data response that reuses the product detail response's loan fee type as its body; success
 * requires that body to be present.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class FeeDataResponse extends IdnBaseResult {
    public ProductDetailResponse.LoanFeeInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
