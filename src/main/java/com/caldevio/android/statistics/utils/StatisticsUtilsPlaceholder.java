/*
 * Declares an empty final class with no fields or methods.
 */
package com.caldevio.android.statistics.utils;

public final class StatisticsUtilsPlaceholder {
}
