/*
 * Response mapping resource keys to lists of market resources.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.NoProguard;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.HashMap;
import java.util.List;

@NoProguard
public class AppResourceInfoResponseV2 extends IdnBaseResult {
    public Body body;

    /**
     * Success also requires body and its appResourceInfo map to be non-null; an empty map still
     * passes.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && body.appResourceInfo != null;
    }

    public class Body {
        public HashMap<String, List<MarketResource>> appResourceInfo;
    }

}
