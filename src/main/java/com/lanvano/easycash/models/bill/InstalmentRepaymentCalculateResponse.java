/*
 * Response for an instalment repayment calculation, carrying a collection reduction result.
 */
package com.lanvano.easycash.models.bill;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class InstalmentRepaymentCalculateResponse extends IdnBaseResult {

    public InstalmentRepaymentCalculate body;

    /**
     * Adds a non-null body to the base success check.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public static class InstalmentRepaymentCalculate implements Serializable{

        public CollectionReduction collectionReduction;

    }

}
