/*
 * Holds two wait-time values chosen by Android version, defaulting to 10 below Android 15 and 15
 * from it upward.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class PushImageWaitLimitConfig implements Serializable {

    /**
     * 低于Android 15的手机等待时间
     */
    public int lowerThanAndroid15 = 10;

    /**
     * Android 15及以上的手机等待时间
     */
    public int android15AndAbove = 15;

}
