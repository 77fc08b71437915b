/*
 * Chained-request switch, off by default, with a timeout in milliseconds: 120 * 1000 = 120000, two
 * minutes.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class LoanRequestSequenceConfig implements Serializable {

    /**
     * 发起贷款相关接口是否开启链式请求
     */
    public boolean isSerialRequest = false;

    /**
     * 超时時長，單位毫秒，默認两分钟
     */
    public long timeOut = 120 * 1000;
}
