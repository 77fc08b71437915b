/*
 * Carries the user's total asset and withdrawable balance as BigDecimal values. Unlike most
 * replies in this package, it does not override isSuccess to check body.
 */
package com.almerix.lender.module.traderecord.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class UserAssetInfoResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable {
        //总资产
        public BigDecimal asset;
        //可提现余额
        public BigDecimal balance;
    }
}
