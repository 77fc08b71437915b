/*
 * Holds one trade record as received from the server. TradeRecordHolderAdapter reads name,
 * displayAmount, timeCreated, status, type, signAgreementUrl, businessId and expectCompleteTime
 * from it.
 */
package com.almerix.lender.module.traderecord.model;

import com.almerix.lender.module.orders.models.OrderType;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * 交易记录对象
 */
@NoProguard
public class TradeRecord implements Serializable {

    public String id;

    public String name;

    public long time;

    public long timeCreated;

    public long timeFinished;

    public String amount;

    public String displayAmount;

    /**
     * status and type stay raw strings; TransactionStatus.fromName and TransactionType.fromName
     * turn them into enums, with UNKNOWN for anything else.
     */
    public String status;

    public String agreementPath;

    public String businessId;

    public String signAgreementUrl;

    public String type;

    public long orderId;

    public String expectCompleteTime;

    public OrderResponse orderResponse;

    @NoProguard
    public static class OrderResponse implements Serializable {
        public String id;
        public OrderType orderType;
        public String productName;
    }
}
