/*
 * Counts of repaying orders and instalments, plus an overdue flag, for a billing tip.
 */
package com.lanvano.easycash.models.order;

import java.io.Serializable;

public class BillingOrderCountTipInfo implements Serializable {

    public int repayingOrderCount;
    public int repayingInstalmentCount;
    public boolean overdue;

}
