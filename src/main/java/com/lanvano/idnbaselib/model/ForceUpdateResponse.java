/*
 * A response whose body is a VersionInfo; success uses only the base status check.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class ForceUpdateResponse extends IdnBaseResult {
    @NoProguard
    public VersionInfo body;
}
