/*
 * Empty CommonCursorWrap subclass typed with a map from String to String.
 */
package com.lanvano.supertoolkit.contentproviderstools;

import java.util.Map;

public class TableAllDataCursorWrap extends CommonCursorWrap<Map<String, String>> {
}
