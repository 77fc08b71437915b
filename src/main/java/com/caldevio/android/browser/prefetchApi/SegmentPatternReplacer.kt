/*
 * Replaces each regex match with a capture group for one path segment.
 */
package com.caldevio.android.browser.prefetchApi

internal object SegmentPatternReplacer : Function1<MatchResult, CharSequence> {

    override fun invoke(it: MatchResult): CharSequence = "([^/]+)"
}
