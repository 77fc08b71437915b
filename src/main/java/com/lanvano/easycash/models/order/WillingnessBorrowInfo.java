/*
 * Result model for borrowing willingness info. Its body holds header and tail text, the loan bank
 * card, repay amounts per product and term count, the term list, an agreement URL, a default daily
 * interest rate, an order scene and the user's credit range. It counts as successful only when the
 * base result succeeds and the body is present.
 */
package com.lanvano.easycash.models.order;

import androidx.annotation.Keep;

import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;

@Keep
public class WillingnessBorrowInfo extends IdnBaseResult {

    public InfoBody body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @Keep
    public static class InfoBody implements Serializable {
        public String headTitle;
        public String headContent;
        public String tail;
        public BankCardInfo loanBankCard;
        public List<TotalRepayPrincipalItem> totalRepayPrincipalVOList;
        public List<String> termList;
        public String agreementUrl;
        public UserCreditsInfo userCreditsInfo;
        public String defaultDayInterestRate;
        public String createOrderScene;
    }

    @Keep
    public static class TotalRepayPrincipalItem implements Serializable {
        public String productId;
        public double repayAmount;
        public int terms;
    }

    @Keep
    public static class UserCreditsInfo implements Serializable {
        public double minAmount;
        public double maxAmount;

        /**
         * Needs both bounds positive and max not below min, so min 0 fails while min equal to max
         * passes.
         */
        public boolean isValid() {
            return minAmount > 0
                    && maxAmount > 0
                    && maxAmount >= minAmount;
        }
    }
}
