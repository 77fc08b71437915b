/*
 * A response to a forced account merge, returning a user name and a trace id; success uses only
 * the base status check.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class ForceMergeAccountResponse extends IdnBaseResult {

    public Body body;

    public class Body implements Serializable {
        public String userName;
        public String traceId;
    }
}
