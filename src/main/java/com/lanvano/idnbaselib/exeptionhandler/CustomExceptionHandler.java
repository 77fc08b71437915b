/*
 * Wraps the previous uncaught-exception handler. A throwable matched by a filter is reported
 * through CrashReporter and then swallowed; every other throwable goes to the wrapped handler.
 */
package com.lanvano.idnbaselib.exeptionhandler;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.customtools.CrashReporter;

/**
 * 对默认异常处理程序的封装：被过滤器匹配的异常只上报，不再交给默认异常处理程序
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final ExceptionFilter[] filters = {
            new CannotDeliverBroadcastExceptionFilter()
    };

    public CustomExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    private boolean handleByFilters(Throwable throwable) {
        // Filters are tried in array order and the first match ends the loop, so a throwable is
        // reported at most once.
        for (ExceptionFilter filter : filters) {
            if (filter.matches(throwable)) {
                CrashReporter.reportException(throwable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        if (handleByFilters(e)) {
            return;
        }
        defaultHandler.uncaughtException(t, e);
    }
}
