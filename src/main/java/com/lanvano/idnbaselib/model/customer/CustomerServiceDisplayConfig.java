/*
 * Plain data holder pairing a customer-service type string with a url string.
 */
package com.lanvano.idnbaselib.model.customer;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class CustomerServiceDisplayConfig {
    /**
     * @see CustomerServiceType
     */
    public String type;
    public String url;
}
