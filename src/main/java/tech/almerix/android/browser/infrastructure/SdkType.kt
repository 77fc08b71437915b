/*
 * Lists SDK types and maps a name to one, defaulting to UNKNOWN.
 */
package tech.almerix.android.browser.infrastructure

enum class SdkType {
    ZEBRA,
    UNKNOWN;

    companion object {
        /**
         * The match is exact and case-sensitive, so "ZEBRA" gives ZEBRA, while "zebra" or any
         * other text gives UNKNOWN.
         */
        fun fromValue(value: String) =
            when (value) {
                "ZEBRA" -> ZEBRA
                else -> UNKNOWN
            }
    }
}
