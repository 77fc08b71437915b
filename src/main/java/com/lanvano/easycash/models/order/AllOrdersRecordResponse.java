/*
 * Holds an order-record list response whose body carries a total count and records; it counts as
 * successful only when the base check passes and body is non-null.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;

public class AllOrdersRecordResponse extends IdnBaseResult {

    public static class AllOrdersRecordData implements Serializable {
        public int total;
        public List<OrderRecordInfo> data;
    }

    public AllOrdersRecordData body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

}
