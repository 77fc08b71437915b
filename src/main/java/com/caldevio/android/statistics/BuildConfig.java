package com.caldevio.android.statistics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
