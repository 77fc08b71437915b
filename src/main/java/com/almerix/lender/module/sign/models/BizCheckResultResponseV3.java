/*
 * Holds a V3 business check result body and treats the response as successful only when the
 * inherited check passes and a body is present.
 */
package com.almerix.lender.module.sign.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class BizCheckResultResponseV3 extends IdnBaseResult {
    public BizCheckResultInfoV3 body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
