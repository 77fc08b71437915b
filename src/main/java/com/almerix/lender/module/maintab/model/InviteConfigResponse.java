/*
 * Response holding an invite url. isSuccess is not overridden here, so a successful result may
 * still have a null body.
 */
package com.almerix.lender.module.maintab.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class InviteConfigResponse extends IdnBaseResult {
    public InviteConfigResponse.Body body;

    @NoProguard
    public static class Body implements Serializable {
        public String url;
    }
}
