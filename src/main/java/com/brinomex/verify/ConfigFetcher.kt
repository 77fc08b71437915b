package com.brinomex.verify

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

internal object ConfigFetcher {

    private val supplementFetchTriggered = AtomicBoolean(false)
    private val lastSupplementFetch = AtomicLong(0L)

    @JvmStatic
    fun fetchConfig(context: Context): ConfigResponse? {
        val ctx = ContextHolder.cacheContext(context) ?: run {
            Logger.error("ConfigApi", "no context, skip fetch")
            return null
        }
        if (ReportStore.getAppKey().orEmpty().isBlank()) {
            Logger.error("ConfigApi", "appkey is blank (read from SpCache), skip fetch")
            return null
        }
        if (!NetworkUtils.isConnected()) {
            Logger.info("ConfigApi", "no network, skip fetch")
            return null
        }

        val existingSign = if (ReportStore.getConfigCg().isNullOrEmpty()) {
            ""
        } else {
            ReportStore.getHttpsConfigSign().orEmpty()
        }
        val seed = CipherUtils.randomString(16)
        val body = buildSignedBody(existingSign, seed)

        val url = ConfigConstants.defaultBase().trim()
        Logger.info("ConfigApi", "fetch url=$url")
        var lastResponse: HttpResponse? = null
        for (attempt in 1..3) {
            val resp = HttpClient.post(url, body, seed)
            lastResponse = resp
            val decryptedBody = resp?.body
            val bodyPreview = if (decryptedBody == null) "null" else {
                if (decryptedBody.length > 500) decryptedBody.take(500) + "..." else decryptedBody
            }
            Logger.info("ConfigApi", "fetch attempt=$attempt response code=${resp?.code}, success=${resp?.isSuccess}, decryptedBody=$bodyPreview")
            if (resp?.isSuccess == true && !resp.body.isNullOrBlank()) break
            if (attempt < 3 && resp != null && !resp.isSuccess && resp.isRetryable) {
                try {
                    Logger.info("ConfigApi", "fetch attempt $attempt failed (retryable), sleep 1500ms")
                    Thread.sleep(1500L)
                } catch (_: InterruptedException) {
                    Thread.currentThread().interrupt()
                    Logger.info("ConfigApi", "fetch retry interrupted")
                    break
                }
            } else break
        }

        val resp = lastResponse
        if (resp == null) {
            ConfigStore.refresh(ctx)
            return null
        }
        if (!resp.isSuccess || resp.body.isNullOrBlank()) {
            Logger.error("ConfigApi", "fetch failed after 3 attempts, code=${resp.code}")
            ConfigStore.refresh(ctx)
            return null
        }

        return try {
            val rawBody = resp.body!!
            Logger.info("ConfigApi", "fetch response body full=$rawBody")
            val config = ConfigResponse.parser.parse(JSONObject(rawBody))
            ReportStore.setResponseJson(rawBody)
            val oldSign = ReportStore.getHttpsConfigSign()
            ReportStore.setHttpsConfigSign(config.sign)
            if (config.sign.isNotBlank() && config.sign != oldSign) {
                ReportStore.setConfigCg(config.cg)
            }
            ReportStore.setHttpsReportUrl(config.httpsReport.firstOrNull()?.trim().orEmpty().takeIf { it.isNotEmpty() })
            ReportStore.setIpv6ReportHost(config.ipv6.firstOrNull()?.trim().orEmpty().takeIf { it.isNotEmpty() })
            ReportStore.setRegReportHost(config.reg.firstOrNull()?.trim().orEmpty().takeIf { it.isNotEmpty() })
            ReportStore.setCmdHost(config.cmd.firstOrNull()?.trim().orEmpty().takeIf { it.isNotEmpty() })
            val fetchTime = System.currentTimeMillis()
            ReportStore.setConfigFetchTime(fetchTime)
            ConfigStore.refresh(ctx)
            config
        } catch (e: Throwable) {
            Logger.error("ConfigApi", "fetch exception: ${e.message}")
            ConfigStore.refresh(ctx)
            null
        }
    }

    @JvmStatic
    fun getDefaultHost(): String =
        ReportStore.getCmdHost()
            ?: ReportStore.getResponseJson()?.let { parseCommand(it) }
            ?: ConfigConstants.defaultHost

    @JvmStatic
    fun getConfigUrl(): String {
        val stored = ReportStore.getHttpsReportUrl()
        val base = if (stored != null) {
            stored
        } else {
            (ConfigConstants.configBase().trim().trimEnd(*charArrayOf()).ifEmpty { ConfigConstants.defaultBase() }).let { fallback ->
                ReportStore.getResponseJson()?.let { parseHttpsReport(it) } ?: fallback
            }
        }
        return normalizeUrl(base)
    }

    @JvmStatic
    fun getUploadUrl(): String {
        val host = ReportStore.getIpv6ReportHost()?.trim()?.takeIf { it.isNotEmpty() }
        return if (host != null) host.trim().trimEnd(*charArrayOf()) + ConfigConstants.uploadSuffix
        else ConfigConstants.uploadBase.trim().trimEnd(*charArrayOf()) + ConfigConstants.uploadSuffix
    }

    @JvmStatic
    fun getRealtimeUrl(): String {
        val host = ReportStore.getRegReportHost()?.trim()?.takeIf { it.isNotEmpty() }
        return if (host != null) host.trim().trimEnd(*charArrayOf()) + ConfigConstants.realtimeSuffix
        else ConfigConstants.defaultBase().trim().trimEnd(*charArrayOf()) + ConfigConstants.realtimeSuffix
    }


    @JvmStatic
    fun isConfigStale(): Boolean {
        val fetchTime = ReportStore.getConfigFetchTime()
        if (fetchTime == 0L) return true
        return System.currentTimeMillis() - fetchTime > 86400000L
    }

    private fun normalizeUrl(urlOrHost: String): String {
        val path = ConfigConstants.hostSuffix
        val base = urlOrHost.trim().trimEnd(*charArrayOf())
        return if (base.endsWith(path)) base else base + path
    }

    @JvmStatic
    fun fetchConfigAsync(context: Context) {
        TaskExecutor.background().execute { fetchConfigSync(context) }
    }

    private fun fetchConfigSync(context: Context) {
        fetchConfig(context)
    }

    private fun buildSignedBody(sign: String, seed: String) = JSONObject().apply {
        ConfigConstants.addSeed(this, seed)
        put("sign", sign)
    }.toString()

    private fun parseCommand(raw: String): String? {
        return try {
            val obj = JSONObject(raw)
            val data = obj.optJSONObject("data") ?: obj
            val older = data.optJSONArray("cmd") ?: return null
            val host = older.optString(0, "").trim().takeIf { it.isNotEmpty() } ?: return null
            ReportStore.setCmdHost(host)
            return host
        } catch (_: Throwable) {
            null
        }
    }

    private fun parseHttpsReport(raw: String): String? {
        return try {
            val obj = JSONObject(raw)
            val data = obj.optJSONObject("data") ?: obj
            val arr = data.optJSONArray("https_report") ?: return null
            val url = arr.optString(0, "").trim().takeIf { it.isNotEmpty() } ?: return null
            ReportStore.setHttpsReportUrl(url)
            return url
        } catch (_: Throwable) {
            null
        }
    }

    @JvmStatic
    fun refreshConfigIfStale(context: Context) {
        val now = System.currentTimeMillis()
        val fetchTime = ReportStore.getConfigFetchTime()
        val isStale = fetchTime == 0L || now - fetchTime > 86400000L
        if (!isStale) return
        val shouldSupplement = when {
            fetchTime == 0L -> {
                if (!supplementFetchTriggered.compareAndSet(false, true)) return
                "supplement fetch triggered (config never succeeded)"
            }
            else -> {
                val last = lastSupplementFetch.get()
                if (now - last < 300000L) return
                if (!lastSupplementFetch.compareAndSet(last, now)) return
                "supplement fetch triggered (config stale >24h)"
            }
        }
        Logger.info("ConfigApi", shouldSupplement)
        fetchConfigAsync(context)
    }
}
