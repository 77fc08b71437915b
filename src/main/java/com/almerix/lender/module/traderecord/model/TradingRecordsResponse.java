/*
 * Carries the server reply that holds a list of TradeRecord items and a size count.
 */
package com.almerix.lender.module.traderecord.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class TradingRecordsResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable {

        public int size;

        public List<TradeRecord> tradingRecords;
    }

    /**
     * Success also requires a non-null body; tradingRecords is not checked.
     */
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
