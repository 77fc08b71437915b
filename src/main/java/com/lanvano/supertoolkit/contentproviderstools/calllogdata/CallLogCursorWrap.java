/*
 * Empty CommonCursorWrap subclass whose data type is CallLogEntity, adding no members.
 */
package com.lanvano.supertoolkit.contentproviderstools.calllogdata;

import com.lanvano.supertoolkit.contentproviderstools.CommonCursorWrap;

public class CallLogCursorWrap extends CommonCursorWrap<CallLogEntity> {
}
