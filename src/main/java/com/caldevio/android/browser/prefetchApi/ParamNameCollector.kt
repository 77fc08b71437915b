package com.caldevio.android.browser.prefetchApi

internal class ParamNameCollector(
    private val paramNames: MutableList<String>
) : Function1<MatchResult, CharSequence> {

    // Records the matched parameter name and replaces it with a path segment capture group.
    override fun invoke(match: MatchResult): CharSequence {
        // Names are recorded in match order; the matched pattern must define group 1.
        paramNames.add(match.groupValues[1])
        return "([^/]+)"
    }
}
