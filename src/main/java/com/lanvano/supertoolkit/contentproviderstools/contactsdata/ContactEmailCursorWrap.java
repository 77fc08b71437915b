/*
 * Empty CommonCursorWrap subclass whose data type is KeyValueEntity; it declares no members of its
 * own.
 */
package com.lanvano.supertoolkit.contentproviderstools.contactsdata;

import com.lanvano.supertoolkit.contentproviderstools.CommonCursorWrap;
import com.lanvano.supertoolkit.contentproviderstools.KeyValueEntity;

public class ContactEmailCursorWrap extends CommonCursorWrap<KeyValueEntity> {
}
