/*
 * Carries a reward total; success additionally needs a body whose total is above zero, so a zero
 * count is handled like a failure.
 */
package com.almerix.lender.module.lend.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class AutoReinvestRewardSummaryResponse extends IdnBaseResult {

    public Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && body.total > 0;
    }

    @NoProguard
    public static class Body implements Serializable {
        public int total;
    }
}
