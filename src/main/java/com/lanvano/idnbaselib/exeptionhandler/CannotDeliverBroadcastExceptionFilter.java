/*
 * Matches only on API 33, and only by simple class name, so any exception class named
 * CannotDeliverBroadcastException matches whatever its package.
 */
package com.lanvano.idnbaselib.exeptionhandler;

import android.os.Build;
import android.text.TextUtils;

/**
 * 匹配在 Android 13（API level 33）版本上出现的 CannotDeliverBroadcastException 异常，
 * 该异常会被忽略（但仍会上报）
 */
public class CannotDeliverBroadcastExceptionFilter implements ExceptionFilter {
    @Override
    public boolean matches(Throwable throwable) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU && TextUtils.equals("CannotDeliverBroadcastException", throwable.getClass().getSimpleName());
    }
}
