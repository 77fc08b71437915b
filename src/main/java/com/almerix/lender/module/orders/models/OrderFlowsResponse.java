/*
 * Order flows response; unlike the other responses it keeps the base isSuccess, so body may be
 * null even on success.
 */
package com.almerix.lender.module.orders.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.List;

@NoProguard
public class OrderFlowsResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body{
        public List<OrderFlow> orderFlows;
    }
}
