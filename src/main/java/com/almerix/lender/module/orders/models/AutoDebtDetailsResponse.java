/*
 * Auto-investment details response holding a prompt message and matched debt entries; isSuccess
 * also requires a non-null body, though the list inside may still be null.
 */
package com.almerix.lender.module.orders.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.List;

/**
 * 自动投资详情
 */
@NoProguard
public class AutoDebtDetailsResponse extends IdnBaseResult {
    public BodyBean body;

    @Override public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class BodyBean{
        public String promptMessage;
        public List<DebtMatchDetail> debtMatchDetails;
    }
}
