package com.telriren;

/**
 * Keeps the failure of a bridge call that reports none to its caller.
 */
public final class ErrorHolder2 {
    public static volatile Throwable last;

    public ErrorHolder2(Throwable error) {
        last = error;
    }
}
