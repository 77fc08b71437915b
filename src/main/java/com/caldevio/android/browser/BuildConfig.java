package com.caldevio.android.browser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
