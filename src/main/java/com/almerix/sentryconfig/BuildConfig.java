package com.almerix.sentryconfig;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
