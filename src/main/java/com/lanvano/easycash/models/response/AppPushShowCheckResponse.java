/*
 * Says whether a push prompt should be shown; because success requires the body, a missing body
 * counts as failure rather than as show=false.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class AppPushShowCheckResponse extends IdnBaseResult {

    public BodyBean body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public class BodyBean {
        public boolean show;
    }
}
