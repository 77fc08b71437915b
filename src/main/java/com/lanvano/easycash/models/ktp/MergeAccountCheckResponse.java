/*
 * Response of the merge account check, which succeeds only when the base result succeeds and a
 * body is present.
 */
package com.lanvano.easycash.models.ktp;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class MergeAccountCheckResponse extends IdnBaseResult {

    public MergeAccountCheckBody body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * response.
     */
    public class MergeAccountCheckBody implements Serializable {
        public String result;
        public String targetOldUserId;
        public boolean showConfirmDialog;
        public String rawText;
    }
}
