/*
 * A response holding a list of general config entries in its body.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class AppGeneralConfigResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable {
        public List<AppGeneralConfigBean> configs;
    }

    @Override
    public boolean isSuccess() {
        // Success also needs a non-null body; a null configs list inside a present body still
        // counts as success.
        return super.isSuccess() && body != null;
    }
}
