/*
 * Three static hooks take an H5DialogUtil.H5DialogCallback to notify, register or unregister it,
 * and each body is empty.
 */
package com.lanvano.easycash.utils;

public final class H5DialogHelpersKt {

    public static void notifyDialogCallback(H5DialogUtil.H5DialogCallback callback) {}

    public static void registerDialogCallback(H5DialogUtil.H5DialogCallback callback) {}

    public static void unregisterDialogCallback(H5DialogUtil.H5DialogCallback callback) {}
}
