/*
 * Declares a final class that holds no fields or methods.
 */
package com.caldevio.android.browser.utils;

public final class EmptyUtils {
}
