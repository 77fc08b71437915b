/*
 * Order list response; success requires a body, but the orders list inside may still be null or
 * empty, so callers check it before iterating.
 */
package com.almerix.lender.module.orders.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.List;

@NoProguard
public class OrderListResponse extends IdnBaseResult{

    public BodyBean body;

    @Override public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }


    @NoProguard
    public static class BodyBean {
        public List<OrderBean> orders;

    }
}
