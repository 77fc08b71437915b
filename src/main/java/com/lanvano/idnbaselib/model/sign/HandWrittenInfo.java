/*
 * Settings for the handwritten signature page: its template address, the minimum stroke count and
 * two timing intervals.
 */
package com.lanvano.idnbaselib.model.sign;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class HandWrittenInfo implements Serializable {
    public String templateUrl;
    public int minStrokeCount;
    public int timeInterval;
    public int maxTimeInterval;
    public HandWrittenInfo(){

    }
}
