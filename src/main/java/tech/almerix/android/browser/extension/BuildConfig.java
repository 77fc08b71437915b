package tech.almerix.android.browser.extension;

public final class BuildConfig {
}
