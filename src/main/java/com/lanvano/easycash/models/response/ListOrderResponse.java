/*
 * Response listing orders in body.orders; with no isSuccess override, body and orders can each be
 * null.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.EasyCashOrder;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.ArrayList;

public class ListOrderResponse extends IdnBaseResult {

    public BodyBean body;

    public class BodyBean {
        public ArrayList<EasyCashOrder> orders;
    }
}
