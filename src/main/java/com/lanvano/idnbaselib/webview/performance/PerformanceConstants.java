/*
 * Declares an empty final class that holds no constants, fields or methods.
 */
package com.lanvano.idnbaselib.webview.performance;

public final class PerformanceConstants {
}
