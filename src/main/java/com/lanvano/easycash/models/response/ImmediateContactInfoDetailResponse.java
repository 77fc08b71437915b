/*
 * Response holding contacts under body.contactInfos. It has no isSuccess override, so body can be
 * null even on a successful result.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ImmediateContactInfoDetailResponse extends IdnBaseResult {

    public ContactInfoDetail body;

    /**
     * Static and Serializable, so it can be created and passed around without an enclosing
     * response instance.
     */
    public static class ContactInfoDetail implements Serializable {
        public ArrayList<ContactInfo> contactInfos;
    }

    /**
     * Unlike the other ContactInfo types, this one adds inputType and
     * errorMsg per contact.
     */
    public static class ContactInfo implements Serializable {
        public String name;
        public String mobilePhoneNo;
        public String relationship;
        public String inputType;
        public String errorMsg;
    }
}
