/*
 * Serializable holder pairing a timestamp with a URL, kept from shrinking by @Keep.
 */
package com.lanvano.easycash.business.nsrender;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FMPEvent implements Serializable {
    public long timestamp;
    public String url;
}
