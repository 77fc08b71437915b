package com.brinomex.verify

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class ExpectedHostnameVerifier(private val expectedHost: String?) : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        // Accept only when the connected hostname exactly equals the expected host.
        return expectedHost != null && expectedHost == hostname
    }
}
