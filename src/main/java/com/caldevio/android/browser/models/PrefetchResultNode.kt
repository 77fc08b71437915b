/*
 * Links one batch of API results to its parent node; a null parent ends the chain.
 */
package com.caldevio.android.browser.models

data class PrefetchResultNode (
    val results: List<PrefetchApiResWrapper>,
    val parent: PrefetchResultNode?
) {

}
