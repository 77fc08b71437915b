package tech.almerix.android.browser;

public final class BuildConfig {
}
