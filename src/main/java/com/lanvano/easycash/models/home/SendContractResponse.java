/*
 * Result of a send-contract call whose body carries a magic link; success also requires the body
 * to be present.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class SendContractResponse extends IdnBaseResult {
    public SendContractBody body;

    /**
     * Success needs both the base result's check and a non-null body, so callers can dereference
     * body once this returns true.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public class SendContractBody implements Serializable {
        public String magicLink;
    }
}
