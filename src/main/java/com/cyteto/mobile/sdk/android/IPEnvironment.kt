package com.cyteto.mobile.sdk.android

/**
 * Which server the SDK talks to: the stage host for SANDBOX, the production host otherwise.
 */
enum class IPEnvironment {
    SANDBOX,
    PRODUCTION
}
