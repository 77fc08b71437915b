/*
 * Carries counts of several kinds of pending items for the user. Unlike most replies in this
 * package, it does not override isSuccess to check body.
 */
package com.almerix.lender.module.traderecord.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class PendingEventResponse extends IdnBaseResult implements Serializable {

    public Body body;
    @NoProguard
    public static class Body implements Serializable {

        // 待签约间项目数量
        public long waitSignatureCount;

        // 待确认间项目数量
        public long waitConfirmCount;

        // 待自动匹配间项目数量
        public long waitAutoDebtMatchCount;

        // 可复投的项目数量
        public long waitReinvestCount;
        // 可充值的项目数量
        public long waitTopUpCount;
        // 可提现的项目数量
        public long waitWithdrawCount;
    }
}
