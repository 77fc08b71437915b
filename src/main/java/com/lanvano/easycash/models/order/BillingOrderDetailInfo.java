/*
 * Billing order detail text, status and agreement links, with a flag for showing the agreement.
 */
package com.lanvano.easycash.models.order;

import java.io.Serializable;

public class BillingOrderDetailInfo implements Serializable {

    public String tip;
    public String details;
    public boolean displayAgreement;
    public String agreementUrl;
    public String signAgreementUrl;
    public String status;
}
