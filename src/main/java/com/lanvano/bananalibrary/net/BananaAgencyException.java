/*
 * A runtime exception pairing a response-parsing failure with the raw body text, so observers can
 * recover both.
 */
package com.lanvano.bananalibrary.net;

/**
 * 自有封装的 Gson 异常
 *
 */
class BananaAgencyException extends RuntimeException {

    /**
     * 原始异常
     */
    public final Exception mException;
    /**
     * 原始 json
     */
    public final String mJsonString;

    public BananaAgencyException(Exception exception, String stringBody) {
        mException = exception;
        mJsonString = stringBody;
    }
}
