package com.caldevio.android.browser;

/**
 * Intentionally empty class.
 */
public final class UnusedBrowserStub {
}
