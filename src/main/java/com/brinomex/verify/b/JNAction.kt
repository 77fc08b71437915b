package com.brinomex.verify.b

object JNAction {

    // Loads the native "jutils" library; returns false if it cannot be loaded.
    @JvmStatic
    fun load(): Boolean {
        // Throwable, not Exception, so UnsatisfiedLinkError from loadLibrary also yields false.
        return try {
            System.loadLibrary("jutils")
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Kotlin callers may omit extra; it then defaults to an empty array.
     */
    @JvmStatic
    external fun h(str: String, extra: ByteArray = ByteArray(0)): ByteArray

    @JvmStatic
    external fun i(appKey: String, uid: Long, sdkType: Int, ep: String)

    @JvmStatic
    external fun v(): String

}
