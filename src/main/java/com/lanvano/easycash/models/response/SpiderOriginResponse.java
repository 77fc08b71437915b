/*
 * Result wrapping a SpiderOriginResultInfo body; isSuccess fails when the base check fails or when
 * body is null.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.SpiderOriginResultInfo;
import com.lanvano.idnbaselib.model.IdnBaseResult;

public class SpiderOriginResponse extends IdnBaseResult {

    public SpiderOriginResultInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
