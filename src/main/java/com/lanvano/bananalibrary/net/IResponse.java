/*
 * Response contract: load from JSON text, report success, and turn a Throwable into a response.
 */
package com.lanvano.bananalibrary.net;

public interface IResponse {
    void setJsonData(String json);

    boolean isSuccess();

    IResponse dealError(Throwable e);
}
