/*
 * Customer service contact details: hours, phone, email, messaging number and a store link.
 * isSuccess is inherited, so check body for null before use.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class ServiceContactResponse extends IdnBaseResult {

    public ServiceContactInfo body;

    public class ServiceContactInfo {
        public String workingTime;
        public String telephone;
        public String email;
        public String whatsapp;
        public String holidayTime;
        public boolean useZendesk; // true 跳转zendesk false 跳转下载控制台
        public String appStoreUrl;
    }
}
