/*
 * Serializable holder pairing a title and tip string with a BigDecimal credit amount.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.math.BigDecimal;

public class DefaultDisplayCredits implements Serializable {
    public String title;
    public BigDecimal credits;
    public String tip;
}
