/*
 * Response carrying an app download url. Success needs both the base result and a non-null body.
 */
package com.almerix.lender.module.maintab.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class AppDownloadUrlResponse extends IdnBaseResult {
    public Body body;

    @Override
    public boolean isSuccess() {
        boolean bodyNonNull = body != null;
        // The non-short-circuit & always evaluates super.isSuccess(), and the result equals that
        // of &&.
        return super.isSuccess() & bodyNonNull;
    }

    @NoProguard
    public static class Body {
        public String url;
    }
}
