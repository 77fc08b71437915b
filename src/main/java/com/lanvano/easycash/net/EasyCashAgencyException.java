/*
 * Unchecked wrapper thrown by EasyCashResponseBodyConverter. It carries the failure and the raw
 * response text, which is null if reading the body itself failed.
 */
package com.lanvano.easycash.net;

public class EasyCashAgencyException extends RuntimeException {
    public final Exception mException;

    public final String mJsonString;

    public EasyCashAgencyException(Exception exception, String jsonString) {
        mException = exception;
        mJsonString = jsonString;
    }
}
