/*
 * Lists the supported banks under body.banks; isSuccess also requires body to be present.
 */
package com.almerix.lender.module.bank.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.ArrayList;

@NoProguard
public class SupportedBankResponse extends IdnBaseResult {

    @NoProguard
    public class BankCardList {
        public ArrayList<SupportedBankBean> banks = new ArrayList<>();
    }


    public BankCardList body;

    @Override
    public boolean isSuccess(){
        return super.isSuccess() && body != null;
    }

}
