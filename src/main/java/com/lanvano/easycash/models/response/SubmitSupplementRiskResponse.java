/*
 * Supplement submission result returning a supplementId. isSuccess also needs a non-null body, but
 * it does not check supplementId itself.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class SubmitSupplementRiskResponse extends IdnBaseResult {

    public SubmitSupplementRiskInfo body;

    public class SubmitSupplementRiskInfo implements Serializable {
        public String supplementId;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
