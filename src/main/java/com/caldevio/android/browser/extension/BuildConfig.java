package com.caldevio.android.browser.extension;

public final class BuildConfig {
}
