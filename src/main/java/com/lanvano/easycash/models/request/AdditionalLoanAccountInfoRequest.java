/*
 * Extra account details sent for a loan: a list of contacts, each with name, phone number and
 * relationship, plus the mother's name.
 */
package com.lanvano.easycash.models.request;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class AdditionalLoanAccountInfoRequest extends IdnBaseResult {

    public ArrayList<ContactInfo> contactInfos;

    public String motherName;

    public static class ContactInfo implements Serializable {
        public String name;
        public String mobilePhoneNo;
        public String relationship;
    }
}
