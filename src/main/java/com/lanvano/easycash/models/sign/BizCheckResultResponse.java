/*
 * Response wrapping a BizCheckResultInfo body. isSuccess holds only when the base result succeeds
 * and body is present, so a true result means body can be read.
 */
package com.lanvano.easycash.models.sign;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;

public class BizCheckResultResponse extends IdnBaseResult {

    public BizCheckResultInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
