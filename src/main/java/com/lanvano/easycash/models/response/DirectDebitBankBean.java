/*
 * Direct-debit setup data: a guide page strategy, the supported banks, the already linked accounts
 * and a provider.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.DirectDebitEnableAccount;
import com.lanvano.easycash.models.NoProguard;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class DirectDebitBankBean implements Serializable {
    public String guidePageStrategy;
    //支持的银行列表
    public List<DirectDebitBankInfo> supportBankList;

    public List<DirectDebitEnableAccount> linkedAccountList;

    /**
     * 服务商
     */
    public String provider;

    /**
     * True when either list is non-empty according to CollectionUtils.isEmpty, so linked accounts
     * with no supported banks still count as enabled.
     */
    public boolean isEnable() {
        return !CollectionUtils.isEmpty(supportBankList) || !CollectionUtils.isEmpty(linkedAccountList);
    }

}
