/*
 * Pairs a cookie request, which is created eagerly so it starts non-null, with a script string.
 */
package com.lanvano.easycash.models.tongdun;

import java.io.Serializable;

public class SpiderCookieInfo implements Serializable {
    public SpiderCookieRequestInfo spiderCookieRequestInfo = new SpiderCookieRequestInfo();
    public String js;
}
