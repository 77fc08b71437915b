package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * Floating home icon: an image url plus the url it redirects to.
 */
@NoProguard
public class FloatingIcon {
    public String iconUrl;

    /** 跳转协议 */
    public String redirectUrl;
}
