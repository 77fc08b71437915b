/*
 * Serializable wrapper for a single web URL, carried by ChannelInfoVo as spiderWebParam.
 */
package com.lanvano.easycash.models.tongdun;

import java.io.Serializable;

public class SpiderWebParam implements Serializable {
    public String webUrl;
}
