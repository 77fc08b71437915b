package com.caldevio.android.networklib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
