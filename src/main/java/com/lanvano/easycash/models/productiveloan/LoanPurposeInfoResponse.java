/*
 * Response body for the loan purpose step: the minimum image count, example image URLs (one
 * general, others keyed by image type), the selectable purpose templates, and any purpose already
 * uploaded together with its review state.
 */
package com.lanvano.easycash.models.productiveloan;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LoanPurposeInfoResponse extends IdnBaseResult {
    public Body body;

    public static class Body implements Serializable {
        public int minImageCnt;
        public String exampleUrl;
        public Map<String, String> imageTypeExampleUrlMap;
        public List<LoanPurposeTemplate> loanPurposeList;
        public UploadedLoanPurpose uploadedPurposeInfo;
        public String tip;
        public String content;
    }

}
