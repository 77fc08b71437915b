/*
 * Gives Gson the full List element type, which erasure hides at runtime.
 */
package com.caldevio.android.browser.prefetchApi

import com.google.gson.reflect.TypeToken
import com.caldevio.android.browser.models.PrefetchApiConfig

class PrefetchApiConfigListType :
    TypeToken<List<PrefetchApiConfig.PrefetchApiItemConfig>>()
