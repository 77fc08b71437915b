/*
 * Serializable holder for a single page address string for the amount center.
 */
package com.lanvano.easycash.models.me;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class AmountCenterInfo implements Serializable {
    public String pageAddress;// 页面地址
}
