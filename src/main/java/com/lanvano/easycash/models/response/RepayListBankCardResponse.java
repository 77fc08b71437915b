/*
 * Repayment options result with one direct-debit account and a list of virtual accounts. isSuccess
 * is inherited, so body may be null even on success.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.RepayBankCard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;

public class RepayListBankCardResponse extends IdnBaseResult {

    public Body body;

    public class Body implements Serializable {
        public DirectDebitBankBean directDebitAccount;
        public List<RepayBankCard> virtualAccountList;
    }
}
