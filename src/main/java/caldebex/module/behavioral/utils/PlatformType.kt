package caldebex.module.behavioral.utils

/**
 * The kind of app hosting the collection: plain Android views, or a Flutter screen that reports
 * its events through HybridMessageBus.
 */
enum class PlatformType {
    NATIVE,
    FLUTTER
}
