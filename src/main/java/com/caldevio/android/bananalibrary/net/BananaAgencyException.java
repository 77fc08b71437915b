/*
 * An unchecked exception that pairs a parse or read failure with the raw JSON text read before it,
 * so observers can recover both.
 */
package com.caldevio.android.bananalibrary.net;

class BananaAgencyException extends RuntimeException{
    public final Exception mException;

    public final String mJsonString;

    public BananaAgencyException(Exception exception,String jsonString){
        this.mException = exception;
        this.mJsonString = jsonString;
    }


}
