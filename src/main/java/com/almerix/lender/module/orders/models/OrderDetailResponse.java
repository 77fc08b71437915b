/*
 * Order detail response wrapping one OrderBean; success also requires the body to be present.
 */
package com.almerix.lender.module.orders.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class OrderDetailResponse extends IdnBaseResult{

    public OrderBean body;

    @Override public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }


}
