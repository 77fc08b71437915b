/*
 * Fee-detail response wrapper; it keeps the inherited isSuccess and adds no body null check.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class BillFeeDetailResponse extends IdnBaseResult {
    public BillFeeDetailInfo body;
}
