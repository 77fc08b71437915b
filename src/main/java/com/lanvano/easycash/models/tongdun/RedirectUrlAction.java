/*
 * Serializable record of a step URL, a script string and a times count, listed inside
 * SpiderOriginParamInfo.
 */
package com.lanvano.easycash.models.tongdun;

import java.io.Serializable;

public class RedirectUrlAction implements Serializable {
    public int times;
    public String stepUrl;
    public String js;
}
