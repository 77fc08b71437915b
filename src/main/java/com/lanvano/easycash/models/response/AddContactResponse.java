/*
 * Response after adding contacts: how many were added and the contact list. NeedMotherName is a
 * boxed Boolean, so it reads as null rather than false when no value is set.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class AddContactResponse extends IdnBaseResult {

    public AddContactInfo body;

    public class AddContactInfo implements Serializable {
        public int addCount;
        public ArrayList<ContactInfo> contactInfos;
        public Boolean NeedMotherName;
    }

    public class ContactInfo implements Serializable{
        public String name;
        public String mobilePhoneNo;
        public String relationship;
    }

}
