/*
 * Keeps one process-wide set of settings: environment, hosts and paths, messenger package names,
 * timeouts, flags and optional URIs, all reached through the single instance from the companion
 * object. Setters replace fields in place and getters read them back, so a change made by one
 * caller is seen by every later caller. The URL getters join the host chosen by ENV with a path
 * each time they are called, so changes to ENV, the hosts or the paths take effect on the next URL
 * built. The class also makes random state strings and can append a device and SIM report to the
 * shared log held by IPConstant.
 */
package com.cyteto.mobile.sdk.android

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Base64
import androidx.annotation.Keep
import com.cyteto.mobile.sdk.android.utils.DeviceUtils
import com.cyteto.mobile.sdk.android.utils.IPConstant
import java.security.SecureRandom
import kotlin.jvm.JvmStatic

/**
 * The private constructor leaves Holder.INSTANCE as the only object of this class.
 */
class IPConfiguration private constructor() {
    
    // MARK: - Private Properties
    private var verbose: Boolean = false
    private var logEnabled: Boolean = false
    /**
     * Nullable so three states are kept apart: null when never set or reset, and explicit true or
     * false.
     */
    private var enableCarrierHeaders: Boolean? = null
    private var autoRetry: Boolean = false
    private var fallbackEnabled: Boolean = false
    private var whatsappPackageName: String = "com.lanvedor"
    private var telegramPackageName: String = "org.telegram.messenger"
    private var telegramWebPackageName: String = "org.telegram.messenger.web"
    private var viberPackageName: String = "com.viber.voip"
    private var ENV: IPEnvironment = IPEnvironment.SANDBOX
    private var retryDelayMillis: Long = 2_000L
    /**
     * Starts empty, so a reader of this list gets a zero-length array until
     * setIM_PRIORITY_APP_LIST is called.
     */
    private var IM_PRIORITY_APP_LIST: Array<String> = arrayOf()
    /**
     * A val with no setter, so getCacheEnabled always returns true.
     */
    private val cacheEnabled: Boolean = true
    /**
     * Used by generateState both as the number of random bytes and as the cap on the encoded
     * string's length; there is no setter, so it stays 128.
     */
    private var stateLength: Int = 128
    private var analyticsEnabled: Boolean = true
    private var configFileName: String = "cyteto-services.json"
    
    // MARK: - Host and Path Properties
    private var CLIENT_ID: String = ""
    private var STAGE_HOST: String = "https://stage.cyteto.com"
    private var PRODUCTION_HOST: String = "https://api.cyteto.com"
    private var COVERAGE_PATH: String = "/auth/realms/cyteto/coverage"
    private var AUTH_PATH: String = "/auth/realms/cyteto/protocol/openid-connect/auth"
    /**
     * Starts equal to the default STAGE_HOST, so getHOST_NAME returns this value until the first
     * URL is built through getHostName.
     */
    private var HOST_NAME: String = "https://stage.cyteto.com"

    private var CONSENT_ID_VALUE: String = "ipconsent001eng"
    
    // MARK: - Network Timeout Properties
    private var connectTimeout: Long = 10_000L
    /**
     * No setters exist for the four timeouts in this class, so their getters always return 10_000.
     */
    private var readTimeout: Long = 10_000L
    private var writeTimeout: Long = 10_000L
    private var callTimeout: Long = 10_000L
    /**
     * Only returned by their getters here; the host strings used to build URLs carry no port.
     */
    private var stagePort: Int = 9009
    private var productionPort: Int = 2101
    
    // MARK: - Getters
    fun getCallTimeout(): Long = callTimeout
    
    fun getWriteTimeout(): Long = writeTimeout
    
    fun getReadTimeout(): Long = readTimeout
    
    fun getConnectTimeout(): Long = connectTimeout
    
    fun getLogEnabled(): Boolean = logEnabled
    
    fun getCacheEnabled(): Boolean = cacheEnabled
    
    fun getAutoRetry(): Boolean = autoRetry
    
    /**
     * Returns at once when logEnabled is false. Otherwise it builds a block of SIM, device, client
     * and phone details framed by separator lines and appends it to IPConstant's log, so each call
     * makes that log longer.
     */
    fun generateHeaderLogs(context: Context, inputPhone: String, CLIENT_IP: String?) {
        if (!logEnabled) return
        
        val deviceUtils = DeviceUtils.getInstance(context)
        var logString = "#####################################\n"
        logString += "#####################################\n"
        
        // Get SIM information
        val simOperator = deviceUtils.activeSimOperator()
        val simInfo1 = deviceUtils.getInfoSIM1()
        
        // On dual-SIM devices both SIM slots are reported after the active operator; otherwise
        // only the active operator's MCC, MNC, country and name are written.
        if (deviceUtils.isDualSim()) {
            // Dual SIM
            val simInfo2 = deviceUtils.getInfoSIM2()
            
            logString += "DUAL SIM: yes\n"
            logString += "ACTIVE MCC: ${simOperator.getMCC()}\n"
            logString += "ACTIVE MNC: ${simOperator.getMNC()}\n"
            logString += "ACTIVE COUNTRY CODE: ${simOperator.getCountryName()}\n"
            logString += "ACTIVE OPERATOR NAME: ${simOperator.getOperatorName()}\n\n"
            logString += "MCC SIM 1: ${simInfo1.getMCC()}\n"
            logString += "MNC SIM 1: ${simInfo1.getMNC()}\n"
            logString += "COUNTRY CODE SIM 1: ${simInfo1.getCountryName()}\n"
            logString += "OPERATOR NAME SIM 1: ${simInfo1.getOperatorName()}\n\n"
            logString += "MCC SIM 2: ${simInfo2.getMCC()}\n"
            logString += "MNC SIM 2: ${simInfo2.getMNC()}\n"
            logString += "COUNTRY CODE SIM 2: ${simInfo2.getCountryName()}\n"
            logString += "OPERATOR NAME SIM 2: ${simInfo2.getOperatorName()}\n"
        } else {
            // Single SIM
            logString += "DUAL SIM: no\n"
            logString += "MCC: ${simOperator.getMCC()}\n"
            logString += "MNC: ${simOperator.getMNC()}\n"
            logString += "ACTIVE COUNTRY NAME: ${simOperator.getCountryName()}\n"
            logString += "ACTIVE OPERATOR NAME: ${simOperator.getOperatorName()}\n"
        }
        
        logString += "-------------------------------------\n"
        logString += "DEVICE NAME: ${Build.MANUFACTURER} - ${Build.MODEL}\n"
        logString += "OS VERSION: ${Build.VERSION.RELEASE} - ${Build.VERSION.SDK_INT}\n"
        logString += "SDK VERSION: 2.0.14.1\n"
        logString += "-------------------------------------\n"
        logString += "CLIENT_ID: $CLIENT_ID\n"
        logString += "INPUT PHONE NUMBER: $inputPhone\n"
        logString += "CLIENT_IP: $CLIENT_IP\n"
        logString += "#####################################\n"
        logString += "#####################################\n\n"
        
        // Reads the whole current log and stores it again with the new block added at the end, so
        // earlier entries are kept in order.
        val constant = IPConstant.getInstance()
        constant.setLOG(constant.getLOG() + logString)
    }
    
    /**
     * Generates a secure random state with the configured length
     */
    fun generateState(): String {
        val secureRandom = SecureRandom()
        // Base64 turns n bytes into ceil(4n/3) characters, which is more than n for any n of at
        // least 1. With stateLength 128 the 128 bytes encode to 171 characters, and the string is
        // cut to its first 128. Only a length of 0 would reach the branch that returns the string
        // unchanged, and that string would be empty.
        val bytes = ByteArray(stateLength)
        
        // Fill the byte array with cryptographically strong random bytes
        secureRandom.nextBytes(bytes)
        
        // Convert to an unpadded URL-safe base64 string and cut it to the configured length
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            .let { if (it.length > stateLength) it.substring(0, stateLength) else it }
    }

    // MARK: - Custom URIs
    private var REDIRECT_URI: Uri? = null
    private var CUSTOM_AUTHORIZATION_URL: Uri? = null
    private var AUTHORIZATION_URL: Uri? = null
    private var CUSTOM_COVERAGE_URL: Uri? = null
    private var COVERAGE_URL: Uri? = null
    
    @Keep
    companion object {
        @JvmStatic
        val instance: IPConfiguration
            get() = Holder.INSTANCE
    }
    
    /**
     * The JVM creates INSTANCE when Holder is first used, so the object is built on the first read
     * of instance and later reads return that same object.
     */
    object Holder {
        val INSTANCE = IPConfiguration()
    }
    
    // MARK: - Getters and Setters
    
    internal fun getAuthorizationUrl(): String = getHostName() + AUTH_PATH
    
    /**
     * Both URL getters join the host and the path with no separator, so each path must begin with
     * "/". Because both go through getHostName, calling either one also replaces HOST_NAME.
     */
    internal fun getCheckCoverageUrl(): String = getHostName() + COVERAGE_PATH
    
    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements
     * change the configured list.
     */
    fun getIM_PRIORITY_APP_LIST(): Array<String> = IM_PRIORITY_APP_LIST
    
    fun setIM_PRIORITY_APP_LIST(value: Array<String>) {
        IM_PRIORITY_APP_LIST = value
    }
    
    fun getENV(): IPEnvironment = ENV
    
    /**
     * Changes only the field; getHostName reads ENV on every call, so the new environment applies
     * to the next URL built.
     */
    fun setENV(value: IPEnvironment) {
        ENV = value
    }

    internal fun getHostName(): String {
        // This overwrites HOST_NAME on every call, so a value from setHOST_NAME lasts only until
        // the next URL is built. Any environment other than SANDBOX selects PRODUCTION_HOST. The
        // system property "cyteto.server" (a host), when set, takes the place of both.
        HOST_NAME = System.getProperty("cyteto.server") ?: if (ENV == IPEnvironment.SANDBOX) STAGE_HOST else PRODUCTION_HOST
        return HOST_NAME
    }

    fun getWhatsappPackageName(): String {
        return whatsappPackageName
    }

    fun setWhatsappPackageName(value: String) {
        whatsappPackageName = value
    }

    fun getTelegramPackageName(): String {
        return telegramPackageName
    }

    fun setTelegramPackageName(value: String) {
        telegramPackageName = value
    }

    fun getTelegramWebPackageName(): String {
        return telegramWebPackageName
    }

    fun setTelegramWebPackageName(value: String) {
        telegramWebPackageName = value
    }

    fun getViberPackageName(): String {
        return viberPackageName
    }

    fun setViberPackageName(value: String) {
        viberPackageName = value
    }

    fun setConfigFileName(fileName: String) {
        configFileName = fileName
    }

    fun getConfigFileName(): String {
        return configFileName
    }

    fun getVerbose(): Boolean {
        return verbose
    }

    fun getStagePort(): Int {
        return stagePort
    }

    fun getProductionPort(): Int {
        return productionPort
    }

    internal fun getFallbackEnabled(): Boolean {
        return fallbackEnabled
    }

    fun getAnalyticsEnabled(): Boolean {
        return analyticsEnabled
    }

    /**
     * Configure whether to include carrier information in headers
     */
    fun setEnableCarrierHeaders(enabled: Boolean?) {
        enableCarrierHeaders = enabled
    }

    /**
     * Returns null while no value has been set, so callers must handle a missing choice as well as
     * true and false.
     */
    fun getEnableCarrierHeaders(): Boolean? {
        return enableCarrierHeaders
    }
    
    fun getCLIENT_ID(): String = CLIENT_ID
    
    fun setCLIENT_ID(value: String) {
        CLIENT_ID = value
    }
    
    fun getSTAGE_HOST(): String = STAGE_HOST
    
    fun setSTAGE_HOST(value: String) {
        STAGE_HOST = value
    }
    
    fun getPRODUCTION_HOST(): String = PRODUCTION_HOST
    
    fun setPRODUCTION_HOST(value: String) {
        PRODUCTION_HOST = value
    }
    
    fun getCOVERAGE_PATH(): String = COVERAGE_PATH
    
    fun setCOVERAGE_PATH(value: String) {
        COVERAGE_PATH = value
    }
    
    fun getAUTH_PATH(): String = AUTH_PATH
    
    fun setAUTH_PATH(value: String) {
        AUTH_PATH = value
    }
    
    fun getHOST_NAME(): String = HOST_NAME
    
    fun setHOST_NAME(value: String) {
        HOST_NAME = value
    }
    
    fun getREDIRECT_URI(): Uri? = REDIRECT_URI
    
    /**
     * Each of these URI fields starts as null, and null may be passed to clear one; this class
     * only stores them and does no checking.
     */
    fun setREDIRECT_URI(value: Uri?) {
        REDIRECT_URI = value
    }
    
    fun getCUSTOM_AUTHORIZATION_URL(): Uri? = CUSTOM_AUTHORIZATION_URL
    
    fun setCUSTOM_AUTHORIZATION_URL(value: Uri?) {
        CUSTOM_AUTHORIZATION_URL = value
    }
    
    fun getAUTHORIZATION_URL(): Uri? = AUTHORIZATION_URL
    
    fun setAUTHORIZATION_URL(value: Uri?) {
        AUTHORIZATION_URL = value
    }
    
    fun getCUSTOM_COVERAGE_URL(): Uri? = CUSTOM_COVERAGE_URL
    
    fun setCUSTOM_COVERAGE_URL(value: Uri?) {
        CUSTOM_COVERAGE_URL = value
    }
    
    fun getCOVERAGE_URL(): Uri? = COVERAGE_URL
    
    fun setCOVERAGE_URL(value: Uri?) {
        COVERAGE_URL = value
    }
    
    fun getCONSENT_ID_VALUE(): String = CONSENT_ID_VALUE
    
    fun setCONSENT_ID_VALUE(value: String) {
        CONSENT_ID_VALUE = value
    }
}
