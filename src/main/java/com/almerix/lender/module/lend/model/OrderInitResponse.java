/*
 * Wraps an OrderInitInfo body; isSuccess adds the rule that the body must be present, so callers
 * may read it directly.
 */
package com.almerix.lender.module.lend.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class OrderInitResponse extends IdnBaseResult {

    public OrderInitInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
