/*
 * Response listing loan orders; body.orders starts as an empty list rather than null, but body
 * itself has no success check.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.CashLoanOrderResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.ArrayList;
import java.util.List;

public class ListOrdersResponse extends IdnBaseResult {
    public Body body;

    public class Body {
        public List<CashLoanOrderResponse> orders = new ArrayList<>();
    }
}
