/*
 * Serializable body of an order-initialisation reply: the order's status and identifiers, a
 * content string and check type group, and top-up data giving whether a top-up is needed, the
 * account asset and the top-up amount.
 */
package com.almerix.lender.module.lend.model;

import com.almerix.lender.module.orders.models.OrderStatusType;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class OrderInitInfo implements Serializable {

    public OrderStatusType status;
    public String orderId;
    public String businessType;
    public String reservationId;
    public String businessId;
    public String content;
    public String checkTypeGroup;
    @Deprecated
    public boolean needAgreement;
    @Deprecated
    public String agreementUrl;

    public boolean needTopUp;
    public BigDecimal accountAsset;
    public BigDecimal topUpAmount;
}
