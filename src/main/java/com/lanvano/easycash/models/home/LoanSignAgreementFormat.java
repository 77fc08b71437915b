/*
 * Agreement text with highlight and link maps, and a helper that resolves one link.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.Map;

public class LoanSignAgreementFormat implements Serializable {
    public String agreementContent;
    public Map<String, String> highLightMap;
    public Map<String, String> linkMap;
    public String orderUrlKey;
    public String getLoanAgreementUrl(){
        // Looks up `orderUrlKey` in `linkMap`; a missing key gives null, and `linkMap` must not be
        // null.
        return linkMap.get(orderUrlKey);
    }
}
