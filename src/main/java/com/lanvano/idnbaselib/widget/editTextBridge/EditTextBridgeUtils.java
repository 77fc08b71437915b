/*
 * Declares an empty final class with no members.
 */
package com.lanvano.idnbaselib.widget.editTextBridge;

public final class EditTextBridgeUtils {
}
