/*
 * Wraps a body holding a magic link string and a long related id; success needs both the inherited
 * check and a non-null body.
 */
package com.almerix.lender.module.sign.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class SendContractResponse extends IdnBaseResult {
    public SendContractBody body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class SendContractBody implements Serializable{
        public String magicLink;
        public long relatedId;
    }
}
