/*
 * Identity upload result with account-merge flags. isSuccess needs a non-null body but does not
 * read the body's own success flag.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class UploadIdentityInfoResponse extends IdnBaseResult {

    public UploadIdentityInfo body;

    public class UploadIdentityInfo {
        public boolean success;
        public boolean canMergeAccount;
        public boolean mustEnterMergeAccount;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
