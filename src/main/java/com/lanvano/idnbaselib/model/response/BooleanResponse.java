/*
 * Response whose body is a bare boolean.
 */
package com.lanvano.idnbaselib.model.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class BooleanResponse extends IdnBaseResult {
    public boolean body;

    /**
     * A false body counts as failure, so true means both success and a yes answer.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body;
    }
}
