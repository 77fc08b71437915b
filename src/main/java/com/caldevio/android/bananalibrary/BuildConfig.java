package com.caldevio.android.bananalibrary;

public final class BuildConfig {
}
