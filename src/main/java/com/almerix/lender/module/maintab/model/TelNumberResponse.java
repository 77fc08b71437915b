package com.almerix.lender.module.maintab.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * Response with customer-service contacts: phone, WhatsApp, email, store url and working hours.
 * isSuccess is not overridden, so body may be null.
 */
@NoProguard
public class TelNumberResponse extends IdnBaseResult {
    public TelNumberResponse.ServiceTelNumber body;

    @NoProguard
    public class ServiceTelNumber{
        public String telephone;
        public String whatsapp;
        public String email;
        public String appStoreUrl;
        public String workingTime;
        public String holidayTime;
    }

}
