package com.lanvano.easycash.models.order;

import com.lanvano.easycash.models.EasyCashDynamicTextInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Body of BillFeeDetailResponse (api/cashloan/instalment/details): the fee rows of one instalment
 * and the calculation rules of each instalment of its order.
 */
public class BillFeeDetailInfo implements Serializable {
    public List<EasyCashDynamicTextInfo> loanProductInfoList;
    public List<LoanInstalmentInfo> loanInstalmentInfoList;

    /**
     * One instalment's rule: a corner logo and its text lines, each styled by its type.
     */
    public static class LoanInstalmentInfo implements Serializable {
        private String logoUrl;
        private List<TextLine> textLineList;

        public String getLogoUrl() {
            return logoUrl;
        }

        public List<TextLine> getTextLineList() {
            return textLineList;
        }

        public static class TextLine implements Serializable {
            private String content;
            private String type;

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }
        }
    }
}
