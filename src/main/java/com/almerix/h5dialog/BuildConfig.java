package com.almerix.h5dialog;

public final class BuildConfig {
}
