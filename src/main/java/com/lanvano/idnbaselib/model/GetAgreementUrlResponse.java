/*
 * A response carrying an agreement URL in its body; a null body does not affect isSuccess.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class GetAgreementUrlResponse extends IdnBaseResult {

    public GetAgreementUrlInfo body;

    @NoProguard
    public class GetAgreementUrlInfo {
        public String agreementUrl;
    }
}
