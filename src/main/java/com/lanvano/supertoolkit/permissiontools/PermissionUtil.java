/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvano.supertoolkit.permissiontools;

public class PermissionUtil {
}
