/*
 * Bank account lookup result holding a BankCardInfo body; isSuccess fails whenever that body is
 * null.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.idnbaselib.model.IdnBaseResult;

public class QueryBankAccountResponse extends IdnBaseResult {

    public BankCardInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
