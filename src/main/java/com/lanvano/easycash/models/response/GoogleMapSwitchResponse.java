/*
 * Carries two feature switches, one for the map and one for face checking; isSuccess makes sure
 * the body exists before they are read.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class GoogleMapSwitchResponse extends IdnBaseResult {
    public SwitchBean body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public static class SwitchBean {
        public boolean googleMap;
        public boolean openFaceCheck;
    }
}
