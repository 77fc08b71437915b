/*
 * Carries the queried bank card; isSuccess also requires a non-null body, so a passing response
 * always has card data.
 */
package com.almerix.lender.module.bank.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class QueryBankAccountResponse extends IdnBaseResult {


    public BankCardInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
