package com.lanvano.idnbaselib;

public final class BuildConfig {
}
