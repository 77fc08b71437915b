package com.telriren;

/**
 * Keeps the failure of a bridge call that reports none to its caller.
 */
public final class ErrorHolder {
    public static volatile Throwable last;

    public ErrorHolder(Throwable error) {
        last = error;
    }
}
