/*
 * Wraps a single HomeRepaymentInfo under the field name repayment.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class HomeRepaymentInfoV3 implements Serializable {
    public HomeRepaymentInfo repayment;
}
