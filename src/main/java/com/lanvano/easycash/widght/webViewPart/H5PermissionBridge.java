/*
 * Maps each constant to one Android manifest permission name, read through permissionString.
 * UN_KNOWN names no real permission.
 */
package com.lanvano.easycash.widght.webViewPart;

import android.Manifest;

enum H5PermissionBridge {
    PER_CAMERA(Manifest.permission.CAMERA),
    PER_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    PRE_NOTIFICATION(Manifest.permission.POST_NOTIFICATIONS),
    UN_KNOWN("");

    public final String permissionString;

    H5PermissionBridge(String permissionString) {
        this.permissionString = permissionString;
    }
}
