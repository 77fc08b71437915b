/*
 * Holds gesture-lock settings as plain public fields, defaulting to a three-minute auto-lock,
 * gesture off, track shown and an empty password.
 */
package com.almerix.lender.module.gesture.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class GesturePasswordInfo {
    //自动锁屏时间
    public int lockScreenTimeInMinute = 3;
    //是否已经打开手势密码
    public boolean openGesture = false;
    //是否显示轨迹
    public boolean showTrack = true;
    //手势密码
    public String gesturePassword = "";
}
