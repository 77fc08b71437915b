/*
 * Holds two integer timeouts for a registration flow, defaulting to 5 and 8 whenever the values
 * are not overwritten.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class AliRegisterTimeoutConfig implements Serializable {

    /**
     * requestMobileDataTimeout : 5
     * flowTimeOut : 8
     */

    public int requestMobileDataTimeout = 5;
    public int flowTimeOut = 8;
}
