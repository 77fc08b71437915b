package com.caldevio.android.imageloaderlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
