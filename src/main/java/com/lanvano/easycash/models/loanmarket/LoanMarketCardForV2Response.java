/*
 * Loan market cards keyed by string, plus the H5 display settings also found in LoanMarketInfo.
 */
package com.lanvano.easycash.models.loanmarket;

import com.lanvano.easycash.models.home.HomeMainCardElement;

import java.io.Serializable;
import java.util.Map;

public class LoanMarketCardForV2Response implements Serializable {
    public Map<String, HomeMainCardElement> loanMarketListCard;

    public boolean displayInH5;
    public String loanListH5Url;
    public String displayStrategy;
    public int h5Height;
}
