/*
 * Response whose body holds the supported bank list, which is initialised to an empty list.
 */
package com.lanvano.easycash.models.bank;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.ArrayList;
import java.util.List;

public class SupportedBankResponse extends IdnBaseResult {
    public BankCardList body;

    public class BankCardList {
        public List<SupportedBankBean> banks = new ArrayList<>();
    }
}
