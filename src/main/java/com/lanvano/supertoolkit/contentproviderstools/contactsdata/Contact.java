package com.lanvano.supertoolkit.contentproviderstools.contactsdata;

import java.io.Serializable;

/**
 * One phone row of a contact, the row type of ContactCursorWrap: contact id, display name,
 * number, number type and the contact's last update time.
 */
public class Contact implements Serializable {
    public String contactId;
    public String name;
    public String number;
    public String type;
    public String lastUpdatedTimestamp;
}
