package com.almerix.lender;

public final class BuildConfig {
}
