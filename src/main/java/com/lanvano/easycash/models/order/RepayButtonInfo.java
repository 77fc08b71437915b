/*
 * Carries only the background color for the repay button.
 */
package com.lanvano.easycash.models.order;

import java.io.Serializable;

public class RepayButtonInfo implements Serializable {
    public String bgColor;
}
