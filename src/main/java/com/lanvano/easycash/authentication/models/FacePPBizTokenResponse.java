/*
 * Response for a face-liveness token request; it counts as successful only when the base status
 * passes and a body with the token and liveness type is present.
 */
package com.lanvano.easycash.authentication.models;

import com.caldevio.android.bananalibrary.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

@NoProguard
public class FacePPBizTokenResponse extends IdnBaseResult {
    public FacePPBizToken body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class FacePPBizToken implements Serializable {
        public String facePPBizToken;
        public String livenessType;
    }
}
