/*
 * Identifies one borrower by order, instalment and user ids, together with a borrower amount.
 */
package com.almerix.lender.module.lend.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.math.BigDecimal;

@NoProguard
public class BorrowerInfoRequest {

    public String orderId;

    public String instalmentId;

    public String userId;

    public BigDecimal borrowerAmount;
}
