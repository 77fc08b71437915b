/*
 * Response to uploading card-binding details: whether binding succeeded, an RDL provider name as a
 * raw string, and a URL. Unlike the other responses here, it adds no body check to isSuccess.
 */
package com.almerix.lender.module.bank.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class UploadBindCardInfoResponseV2 extends IdnBaseResult {
    public Body body;

    @NoProguard
    public static class Body implements Serializable {
        public boolean bindSuccess;
        public String rdlProvider;
        public String url;
    }
}
