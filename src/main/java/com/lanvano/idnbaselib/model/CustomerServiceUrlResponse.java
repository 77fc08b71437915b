/*
 * A response carrying a customer service URL. It does not override isSuccess, so a null body still
 * passes when the status code is 0.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class CustomerServiceUrlResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public class Body implements Serializable {
        public String url;
    }

}
