/*
 * Pairs a success flag with an Android Network handle. Both are set by the constructor, but the
 * fields stay public and mutable.
 */
package com.lanvano.easycash.models;

import android.net.Network;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class CellularNetworkResultBean {

    public boolean isSuccess;
    public Network cellularNetwork;

    public CellularNetworkResultBean(boolean isSuccess, Network cellularNetwork) {
        this.isSuccess = isSuccess;
        this.cellularNetwork = cellularNetwork;
    }
}
