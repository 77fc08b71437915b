/*
 * Serializable discount data inside the instalment calculation; check enabled before reading
 * adjustedAmount.
 */
package com.lanvano.easycash.models.bill;

import java.io.Serializable;
import java.math.BigDecimal;

public class CollectionReduction implements Serializable {

    /**
     * true的时候  adjustedAmount的字段才会有值
     */
    public boolean enabled;

    /**
     * 折扣描述
     */
    public String tip;

    /**
     * 折扣后应还金额
     */
    public BigDecimal adjustedAmount;

}
