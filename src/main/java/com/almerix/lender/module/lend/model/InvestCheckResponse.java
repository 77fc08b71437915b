/*
 * Carries a signature requirement and a minimum stroke count; unlike the sibling responses it
 * keeps the inherited isSuccess, so callers must null-check body themselves.
 */
package com.almerix.lender.module.lend.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class InvestCheckResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable {

        public boolean needSign;
        public int minStrokeCount;
    }
}
