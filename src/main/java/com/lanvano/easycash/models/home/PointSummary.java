/*
 * Serializable points entry data: level icon, visibility flag, jump URL and benefit count.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class PointSummary implements Serializable {
    public String levelIconUrl;

    public boolean showEntry;

    public String jumpUrl;

    public int benefitCount;
}
