/*
 * CommonCursorWrap subclass typed with Contact that holds a fixed list of phone-data column names.
 */
package com.lanvano.supertoolkit.contentproviderstools.contactsdata;

import android.provider.ContactsContract.CommonDataKinds;

import com.lanvano.supertoolkit.contentproviderstools.CommonCursorWrap;

public class ContactCursorWrap extends CommonCursorWrap<Contact> {

    /**
     * Columns from ContactsContract's Phone data kind: contact id, display name, number, number
     * type and last-updated timestamp.
     */
    private static final String[] PROJECTION = {
            CommonDataKinds.Phone.CONTACT_ID,
            CommonDataKinds.Phone.DISPLAY_NAME,
            CommonDataKinds.Phone.NUMBER,
            CommonDataKinds.Phone.TYPE,
            CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP
    };
}
