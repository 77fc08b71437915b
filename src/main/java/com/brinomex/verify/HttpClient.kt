package com.brinomex.verify

import com.brinomex.verify.b.SdkVersion
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * POSTs a JSON body to the verification service. The reply is AES-GCM encrypted with a key
 * derived from the request's seed; post returns it decrypted, or null when the service can't be
 * reached.
 */
internal object HttpClient {
    private const val TIMEOUT_MS = 10_000

    @JvmStatic
    fun post(url: String, body: String, seed: String): HttpResponse? {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.setRequestProperty("X-App-Key", ReportStore.getAppKey().orEmpty())
            connection.setRequestProperty("X-Sdk-Version", SdkVersion.SDK_VERSION_NAME)
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val bytes = stream?.use { input ->
                val out = ByteArrayOutputStream()
                input.copyTo(out)
                out.toByteArray()
            }
            HttpResponse(code, CipherUtils.aesGcmDecrypt(bytes, seed))
        } catch (e: Exception) {
            Logger.d("HttpClient", "post $url failed: ${e.message}")
            null
        } finally {
            connection?.disconnect()
        }
    }
}
