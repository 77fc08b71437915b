/*
 * Serializable snapshot of an order check: order id, check status and type, two integer interval
 * values, home text, and the signing info objects from the base library.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.idnbaselib.model.sign.CheckType;
import com.lanvano.idnbaselib.model.sign.HandWrittenInfo;
import com.lanvano.idnbaselib.model.sign.PrivyInfo;

import java.io.Serializable;

public class OrderCheckInfo implements Serializable {
    public String homeContent;
    public String orderId;
    public int maxTimeInterval;
    public int timeInterval;
    public PrivyInfo privyInfo;
    public HandWrittenInfo handWrittenInfo;
    public String checkStatus;
    public CheckType checkType;
}
