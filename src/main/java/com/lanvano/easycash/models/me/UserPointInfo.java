/*
 * Point entry data whose isVisible combines the show flag with checks on its texts.
 */
package com.lanvano.easycash.models.me;

import android.text.TextUtils;

import java.io.Serializable;

public class UserPointInfo implements Serializable {
    public boolean showUserPoint;
    public String url;
    public String text;
    public String description;

    /**
     * True only when showUserPoint is set and url, text and description are all non-empty; any
     * null or empty field hides the entry.
     */
    public boolean isVisible(){
        return showUserPoint
                && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(description);
    }
}
