package com.brinomex.verify

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brinomex.verify.api.AuthenticationCallback
import com.brinomex.verify.api.AuthenticationResult
import com.brinomex.verify.api.CoverageCallback
import com.brinomex.verify.api.CoverageResult
import com.brinomex.verify.api.IPEnvironment
import com.brinomex.verify.api.InitCallback
import com.brinomex.verify.api.InitResult
import org.json.JSONObject

/**
 * The core behind MTVerifyApi. init stores the app key, loads the native part and the service's
 * configuration, then starts the SDK's reports; checkCoverage asks whether the number's operator
 * supports the verification; startAuthentication gets the token the app's backend checks. The
 * steps run in order on the SDK's background thread; results arrive on the main thread.
 * Codes: 0 success, -1 bad argument, 1001 not initialised, 1002 service unreachable, otherwise
 * the service's own refusal code.
 */
internal class VerifyImpl {

    @Volatile
    private var initialized = false
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(context: Context, appkey: String, environment: IPEnvironment, callback: InitCallback?) {
        val ctx = ContextHolder.cacheContext(context)!!
        TaskExecutor.background().execute {
            val result = try {
                initialize(ctx, appkey, environment)
            } catch (e: Exception) {
                Logger.e(TAG, "init failed: ${e.message}", e)
                InitResult(CODE_UNREACHABLE, e.message)
            }
            if (result.code == CODE_SUCCESS) {
                PageActiveTracker.install(ctx)
                TaskExecutor.io().execute {
                    Ipv6ReportApi.reportWithParams()
                    DeviceInfoReporter.reportDeviceInfo()
                }
            }
            mainHandler.post { callback?.onComplete(result) }
        }
    }

    private fun initialize(ctx: Context, appkey: String, environment: IPEnvironment): InitResult {
        initialized = false
        if (appkey.isBlank()) {
            return InitResult(CODE_BAD_ARGUMENT, "appkey is blank")
        }
        ReportStore.setAppKey(appkey)
        ConfigConstants.environment = environment
        NativeLoader.loadNativeLibrary()
        ConfigStore.refresh(ctx)
        if (ConfigStore.current == null || ConfigFetcher.isConfigStale()) {
            ConfigFetcher.fetchConfig(ctx)
        }
        if (ConfigStore.current == null) {
            return InitResult(CODE_UNREACHABLE, "configuration unavailable")
        }
        initialized = true
        return InitResult(CODE_SUCCESS, null)
    }

    fun checkCoverage(context: Context, phoneNumber: String, callback: CoverageCallback?) {
        ContextHolder.cacheContext(context)
        run({ JSONObject().put("phone", phoneNumber) }, "/coverage", phoneNumber.isBlank()) { code, data, message ->
            val result = CoverageResult(code, data?.optBoolean("available") == true,
                data?.optString("operator")?.takeIf { it.isNotEmpty() }, message)
            callback?.let { mainHandler.post { it.onComplete(result) } }
        }
    }

    fun startAuthentication(activity: Activity, countryCode: String, phoneNumber: String, callback: AuthenticationCallback?) {
        ContextHolder.cacheContext(activity)
        val body = { JSONObject().put("country_code", countryCode).put("phone", phoneNumber) }
        run(body, "/auth", phoneNumber.isBlank()) { code, data, message ->
            val result = AuthenticationResult(code, data?.optString("token")?.takeIf { it.isNotEmpty() }, message)
            callback?.let { mainHandler.post { it.onComplete(result) } }
        }
    }

    /** Posts a request to the config's command host and hands on code, the reply's data and message. */
    private fun run(
        body: () -> JSONObject,
        path: String,
        blankArgument: Boolean,
        done: (Int, JSONObject?, String?) -> Unit
    ) {
        TaskExecutor.background().execute {
            when {
                blankArgument -> done(CODE_BAD_ARGUMENT, null, "phone number is blank")
                !initialized -> done(CODE_NOT_INITIALIZED, null, "not initialized")
                !NetworkUtils.isConnected() -> done(CODE_UNREACHABLE, null, "no network")
                else -> {
                    ConfigFetcher.refreshConfigIfStale(ContextHolder.context!!)
                    val seed = CipherUtils.randomString(16)
                    val request = try {
                        body().apply { putSeed(seed) }.toString()
                    } catch (e: Exception) {
                        null
                    }
                    val response = request?.let { HttpClient.post(ConfigFetcher.getDefaultHost().trimEnd('/') + path, it, seed) }
                    val reply = try {
                        response?.body?.let { JSONObject(it) }
                    } catch (e: Exception) {
                        null
                    }
                    if (reply == null) {
                        done(CODE_UNREACHABLE, null, "no reply, http ${response?.code}")
                    } else if (reply.optInt("code") == SERVICE_OK) {
                        done(CODE_SUCCESS, reply.optJSONObject("data"), null)
                    } else {
                        done(reply.optInt("code", CODE_UNREACHABLE), null, reply.optString("msg"))
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "VerifyImpl"
        private const val SERVICE_OK = 2000
        const val CODE_SUCCESS = 0
        const val CODE_BAD_ARGUMENT = -1
        const val CODE_NOT_INITIALIZED = 1001
        const val CODE_UNREACHABLE = 1002
    }
}
