package com.lanvano.supertoolkit.contentproviderstools.contactsdata;

/**
 * One row of ContactCursorWrap: a phone entry of a contact.
 */
public class Contact {
}
