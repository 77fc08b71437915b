package com.brinomex.verify

import com.brinomex.verify.api.IPEnvironment
import org.json.JSONObject

/**
 * Where the verification service is and how a request's seed is sent to it. The hosts are
 * settings: baseUrls holds one root per environment; the system property "brinomex.server" (a
 * service root), when set, points both at another service.
 */
internal object ConfigConstants {

    @JvmStatic
    val baseUrls = mutableMapOf(
        IPEnvironment.SANDBOX to (System.getProperty("brinomex.server") ?: "https://sandbox.verify.brinomex.example"),
        IPEnvironment.PRODUCTION to (System.getProperty("brinomex.server") ?: "https://verify.brinomex.example")
    )

    @JvmStatic
    @Volatile
    var environment: IPEnvironment = IPEnvironment.SANDBOX

    /** The paths the config reply's hosts serve: reports, IPv6 reports, real-time registrations. */
    const val hostSuffix = "/report"
    const val uploadSuffix = "/ipv6"
    const val realtimeSuffix = "/realtime"

    /** The service root of the current environment; the config is fetched from it. */
    @JvmStatic
    fun defaultBase(): String = baseUrls[environment].orEmpty()

    /** No separate report root is configured: reports go to the service root until the config names one. */
    @JvmStatic
    fun configBase(): String = ""

    @JvmStatic
    val defaultHost: String
        get() = defaultBase()

    @JvmStatic
    val uploadBase: String
        get() = defaultBase()

    /**
     * Puts the seed, encrypted with the app key the service shares, into a request body. The
     * service encrypts its reply with a key derived from the seed (see HttpClient).
     */
    @JvmStatic
    fun addSeed(json: JSONObject, seed: String) {
        json.put("seed", CipherUtils.aesEncryptWithKey(seed, ReportStore.getAppKey().orEmpty()))
    }
}

internal fun JSONObject.putSeed(seed: String) {
    ConfigConstants.addSeed(this, seed)
}
