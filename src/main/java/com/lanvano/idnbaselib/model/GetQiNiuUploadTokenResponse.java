/*
 * A response carrying an upload token together with a url and a backUrl; success uses only the
 * base status check.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class GetQiNiuUploadTokenResponse extends IdnBaseResult {

    public UploadToken body;

    @NoProguard
    public class UploadToken {
        public String uploadToken;
        public String url;
        public String backUrl;
    }
}
