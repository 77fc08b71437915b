/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanvano.supertoolkit.permissiontools.permission;

public final class PermissionHelper2 {
}
