/*
 * Helpers for a caught Throwable: one passes it to DevUtil, the other yields an empty list.
 */
package com.lanvano.easycash.utils;

import com.lanvano.idnbaselib.utils.DevUtil;

import java.util.ArrayList;
import java.util.List;

public class ErrorHolder {

    /**
     * debug 包下重新抛出异常
     */
    public static void rethrowIfDebug(Throwable throwable) {
        DevUtil.throwIfDebug(throwable);
    }

    /**
     * 异常时返回空列表
     */
    public static <T> List<T> emptyErrorList(Throwable throwable) {
        // Ignores its argument and returns a new ArrayList on each call.
        return new ArrayList<>();
    }

}
