/*
 * Event object that carries one transfer type, set in the constructor and readable as a public
 * field.
 */
package com.almerix.lender.module.pendingtransaction.event;

import com.almerix.lender.module.orders.models.TransferType;

public class RefreshTransactionPage {

    public TransferType transferType;

    public RefreshTransactionPage(TransferType transferType) {
        this.transferType = transferType;
    }
}
