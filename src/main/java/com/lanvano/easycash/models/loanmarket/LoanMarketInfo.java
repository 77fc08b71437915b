package com.lanvano.easycash.models.loanmarket;

import java.io.Serializable;

/**
 * Serializable settings for showing the loan list in an H5 page, including its height.
 */
public class LoanMarketInfo implements Serializable {
    public boolean displayInH5;
    public String loanListH5Url;
    public String displayStrategy;
    public int h5Height;
}
