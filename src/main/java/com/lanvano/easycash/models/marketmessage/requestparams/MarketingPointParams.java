/*
 * Holds one count, openTimes, which the constructor stores as given with no range check.
 */
package com.lanvano.easycash.models.marketmessage.requestparams;

public class MarketingPointParams {
    /**
     * 拉起一个app次数
     */
    public long openTimes;

    public MarketingPointParams(long openTimes) {
        this.openTimes = openTimes;
    }
}
