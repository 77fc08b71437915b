/*
 * Decides whether CustomExceptionHandler reports a throwable instead of passing it on.
 */
package com.lanvano.idnbaselib.exeptionhandler;

public interface ExceptionFilter {
    boolean matches(Throwable throwable);
}
