/*
 * Holds a restructure detail link and its text. isShow is true only when both are non-empty, so a
 * null or empty value in either hides it.
 */
package com.lanvano.idnbaselib.model;

import android.text.TextUtils;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class RestructureInfo implements Serializable {
    public String restructureDetailUrl;
    public String content;

    public boolean isShow(){
        return !TextUtils.isEmpty(restructureDetailUrl)&&!TextUtils.isEmpty(content);
    }
}
