/*
 * Wraps a BizCheckResultInfo body; the response counts as successful only when the inherited check
 * passes and the body is non-null.
 */
package com.almerix.lender.module.sign.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class TriggerServiceAgreementResponse extends IdnBaseResult {
    public BizCheckResultInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
