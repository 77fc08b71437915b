/*
 * Serializable holder for a cookie string and a URL, nested in SpiderCookieInfo.
 */
package com.lanvano.easycash.models.tongdun;

import java.io.Serializable;

public class SpiderCookieRequestInfo implements Serializable {
    public String cookie;
    public String url;
}
