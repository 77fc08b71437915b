/*
 * Response to an intention calculation. Its body holds the loan bank card, display strategy,
 * agreement prefix and URL, credit bounds, two sign formats, product data in composite, single,
 * multiple and manual-input shapes, and popup, header and scene texts.
 */
package com.lanvano.easycash.models.intentionorder;

import androidx.annotation.Keep;

import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.home.LoanSignAgreementFormat;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

@Keep
public class IntentionCalculateResponse extends IdnBaseResult {

    public IntentionCalculateBody body;

    /**
     * Success requires both the base result's check and a non-null body, so a successful response
     * can be read without a body null check.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @Keep
    public static class UserCreditsInfo implements Serializable {
        public double minAmount;
        public double maxAmount;//最大借款额度

        /**
         * Valid only when both bounds are positive and max is not below min; e.g. min 500 with max
         * 300 fails, while min 500 with max 500 passes.
         */
        public boolean isValid() {
            return minAmount > 0 && maxAmount > 0 && maxAmount >= minAmount;
        }
    }

    @Keep
    public static class IntentionCalculateBody implements Serializable {
        public BankCardInfo loanBankCard;
        public String displayStrategy;
        public String agreementPrefix;
        public String agreementUrl;

        public UserCreditsInfo userCreditsInfo;
        public LoanSignAgreementFormat orderPageSignFormat;
        public LoanSignAgreementFormat dialogPageSignFormat;

        public CompositeLoanProduct compositeLoanProduct;
        public SingleLoanProduct singleLoanProduct;
        public MultipleProduct multipleLoanProduct;
        public ManualInputLoanProduct manualInputLoanProduct;
        public String createOrderPopupType;
        public String headTitle;
        public String headContent;
        public String createOrderScene;
    }
}
