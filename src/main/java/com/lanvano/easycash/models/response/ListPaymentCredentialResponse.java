/*
 * Response listing saved bank cards as payment credentials; success requires body, yet
 * paymentCredentials inside it can still be null.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.List;

public class ListPaymentCredentialResponse extends IdnBaseResult {
    public BodyBean body;

    public static class BodyBean {
        public List<BankCardInfo> paymentCredentials;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
