/*
 * Status fields shared by responses; serverResponseTime is boxed so an absent value stays null.
 */
package com.caldevio.android.networklib.domain.model;

import java.io.Serializable;

public class ResponseStatus implements Serializable {
    public int code;
    public Long serverResponseTime;
    public String detail;
    public String traceId;
}
