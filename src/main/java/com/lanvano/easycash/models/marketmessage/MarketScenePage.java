/*
 * Lists market scene pages; BILL_LIST is its only constant.
 */
package com.lanvano.easycash.models.marketmessage;

public enum MarketScenePage {
    BILL_LIST
}
