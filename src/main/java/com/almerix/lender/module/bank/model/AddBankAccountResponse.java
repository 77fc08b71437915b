/*
 * Carries the newly added bank card; isSuccess also requires a non-null body, so a passing
 * response always has card data.
 */
package com.almerix.lender.module.bank.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class AddBankAccountResponse extends IdnBaseResult {

    public BankCardInfo body;

    @Override
    public boolean isSuccess(){
        return super.isSuccess() && body != null;
    }
}
