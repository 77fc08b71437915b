package com.caldevio.android.statistics.infrastructure;

/**
 * 常量
 */
public class Constants {
}
