/*
 * Response listing repayments; body.repayments starts as an empty list rather than null, while
 * body itself has no success check.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.CashLoanRepaymentResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.ArrayList;
import java.util.List;

public class ListRepaymentResponse extends IdnBaseResult {
    public Body body;

    public class Body {
        public List<CashLoanRepaymentResponse> repayments = new ArrayList<>();
    }
}
