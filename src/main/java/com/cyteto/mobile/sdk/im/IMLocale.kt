package com.cyteto.mobile.sdk.im

/**
 * Language of the messenger fallback screens, which are not part of this build; the SDK only
 * passes it on.
 */
class IMLocale
