/*
 * One order record: status, principal, term count, unpaid amount, times, text and a
 * restructured-order flag.
 */
package com.lanvano.easycash.models.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderRecordInfo implements Serializable {

    public String status;
    public BigDecimal principal;
    public int terms;
    public String orderId;
    public BigDecimal unpaidAmount;
    public long displayTime;
    public String content;
    public long repaymentTime;
    public boolean restructure;//是否是重组订单
}
