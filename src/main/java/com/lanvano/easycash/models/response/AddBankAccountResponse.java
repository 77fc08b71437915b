/*
 * Result of adding a bank card; isSuccess also requires the returned card info to be present.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.idnbaselib.model.IdnBaseResult;

/**
 * 添加银行卡的响应
 */
public class AddBankAccountResponse extends IdnBaseResult {
    public BankCardInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
