/*
 * Serializable holder of a provider string, a guide-page strategy string and a list of
 * DirectDebitBankInfo entries, which starts null.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.response.DirectDebitBankInfo;

import java.io.Serializable;
import java.util.List;

public class DirectDebitBankListInfo implements Serializable {

    public String provider;
    public String guidePageStrategy;
    public List<DirectDebitBankInfo> supportBankList ;
}
