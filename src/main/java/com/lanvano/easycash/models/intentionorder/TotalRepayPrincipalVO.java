/*
 * Serializable total repay amount for one product id and term count.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;
import java.math.BigDecimal;

public class TotalRepayPrincipalVO implements Serializable {
    public String productId;
    public int terms;
    public BigDecimal repayAmount;
}
