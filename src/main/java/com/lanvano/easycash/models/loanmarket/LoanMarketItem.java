package com.lanvano.easycash.models.loanmarket;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable entry for one loan platform: its name, rating, maximum limit as a BigDecimal,
 * tenor, image and link.
 */
public class LoanMarketItem implements Serializable {
    public String platformName;
    public String startRating;
    public BigDecimal limitMax;
    public String tenor;
    public String urlImg;
    public String url;
    public String type;
}
