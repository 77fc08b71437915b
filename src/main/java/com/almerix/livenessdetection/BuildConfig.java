package com.almerix.livenessdetection;

public final class BuildConfig {
}
