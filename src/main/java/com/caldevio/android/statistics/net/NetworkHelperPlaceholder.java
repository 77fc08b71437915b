/*
 * Final class with no fields or methods.
 */
package com.caldevio.android.statistics.net;

public final class NetworkHelperPlaceholder {
}
