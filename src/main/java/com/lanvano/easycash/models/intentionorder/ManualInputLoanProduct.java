/*
 * Serializable manual-input loan data: a default daily interest rate text, a tail string, the
 * available terms, and repay totals per product and term count.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;
import java.util.List;

public class ManualInputLoanProduct implements Serializable {
    public String defaultDayInterestRate;
    public String tail;
    public List<String> termList;//期数list
    public List<TotalRepayPrincipalVO> totalRepayPrincipalVOList;
}
