/*
 * Empty final class in the NSR package, declaring no fields or methods.
 */
package com.caldevio.android.browser.nsr;

public final class NsrPlaceholderOne {
}
