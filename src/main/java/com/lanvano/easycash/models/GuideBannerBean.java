/*
 * Holds one guide banner page's drawable resource id, set once at construction.
 */
package com.lanvano.easycash.models;

public class GuideBannerBean {
    public int resId;

    public GuideBannerBean(int resId) {
        this.resId = resId;
    }
}
