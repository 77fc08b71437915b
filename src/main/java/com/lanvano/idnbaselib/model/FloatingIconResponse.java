/*
 * A response carrying one floating icon; success also requires the icon body to be present.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class FloatingIconResponse extends IdnBaseResult {

    public FloatingIcon body;


    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

}
