/*
 * Serializable text bundle that ProductChangePopupInfo parses from embedded JSON. topText is a
 * TempCreditsQuotaPrompt and the rest are plain strings, none of them checked.
 */
package com.lanvano.easycash.models.marketmessage.details;

import com.lanvano.easycash.models.home.TempCreditsQuotaPrompt;

import java.io.Serializable;

public class ProductChangeInfo implements Serializable {
    public TempCreditsQuotaPrompt topText;
    public String topSubText;
    public String oldProductText1;
    public String oldProductText2;
    public String oldProductText3;
    public String newPeriodText1;
    public String newPeriodText2;
    public String newPeriodText3;
    public String buttonText;
}
