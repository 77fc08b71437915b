package com.lanvano.easycash.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class UnionRepaymentInfo implements Serializable {

    public String businessId;
    public String unionRepaymentType;
    public String agreementUrl;

    public BigDecimal waitRepayAmount;
    public BigDecimal rewardAmount;

    /**
     * Copies only businessId and unionRepaymentType; agreementUrl and both amounts are left out.
     * businessId goes into an immutable one-element list, so a null id still yields size one and
     * nothing can be added.
     */
    public UnionRepaymentRequest coverToRequest() {
        UnionRepaymentRequest request = new UnionRepaymentRequest();
        request.encodeBusinessIds = Collections.singletonList(businessId);
        request.unionRepaymentType = unionRepaymentType;

        return request;
    }


    public static class UnionRepaymentRequest implements Serializable {

        public List<String> encodeBusinessIds;

        public String unionRepaymentType;

    }
}
