/*
 * Declares the class FbNsr, which has no fields or methods.
 */
package com.caldevio.android.browser.nsr;

public class FbNsr {
}
