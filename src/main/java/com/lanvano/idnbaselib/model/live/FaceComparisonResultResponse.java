/*
 * Wraps a FaceComparisonResult body in the base result type.
 */
package com.lanvano.idnbaselib.model.live;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class FaceComparisonResultResponse extends IdnBaseResult {
    public FaceComparisonResult body;

    /**
     * Success also requires a body, so after a true result the body is non-null.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
