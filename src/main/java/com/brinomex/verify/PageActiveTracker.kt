package com.brinomex.verify

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object PageActiveTracker {
    private var lastResumePage: String? = null
    private var lastResumeStartTime = 0L
    private var resumeTime = 0L
    private var pauseTime = 0L
    private var sessionId: String? = null
    private var firstResume = true
    @Volatile
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    @Volatile
    private var resumed = false
    @Volatile
    private var paused = false
    private var activitySwitch = false
    private var enabled = true
    private var sessionTimeoutSec: Long = 30
    private val lock = Any()

    private val preferences: SharedPreferences
        get() = ReportStore.getPagePrefs()

    @JvmStatic
    fun install(context: Context) {
        if (lifecycleCallbacks != null) {
            Logger.info("PageActiveTracker", "already installed")
            return
        }
        val app = context.applicationContext as? Application
        if (app == null) {
            Logger.error("PageActiveTracker", "install failed: applicationContext is not Application")
            return
        }
        ContextHolder.cacheContext(context)
        val callbacks = PageLifecycleCallbacks()
        app.registerActivityLifecycleCallbacks(callbacks)
        lifecycleCallbacks = callbacks
        Logger.info("PageActiveTracker", "install ActivityLifecycleCallbacks ok")
    }

    private fun isNewSession(context: Context): Boolean {
        val timeoutMs = sessionTimeoutSec * 1000L
        if (firstResume) {
            firstResume = false
            val lastPause = preferences.getLong("last_pause", 0)
            val gapMs = resumeTime - lastPause
            val isNew = lastPause <= 0 || gapMs > timeoutMs
            Logger.info("PageActiveTracker", "statistics start firstResume lastPause=$lastPause gapMs=$gapMs$timeoutMs isNewSession=$isNew")
            return isNew
        }
        val gapMs = resumeTime - pauseTime
        val isNew = gapMs > timeoutMs
        Logger.info("PageActiveTracker", "isNewSession gapMs=$gapMs$timeoutMs isNew=$isNew")
        return isNew
    }

    private fun saveFlow(context: Context) {
        synchronized(lock) {
            preferences.edit().putLong("last_pause", pauseTime).putLong("session_end_mills", pauseTime).apply()
            val flowInfo = readCachedFlow(context) ?: JSONObject()
            updateFlowInfo(flowInfo, context)
            val duration = flowInfo.optLong("duration", -1)
            val receiveId = flowInfo.optString("session_id", "")
            Logger.info("PageActiveTracker", "saveLogRoutine duration=${duration}s sessionId=$receiveId flowKeys=${flowInfo.keys().asSequence().toList()}")
            try {
                val cacheFile = getCacheFile(context)
                cacheFile.writeText(flowInfo.toString())
                Logger.info("PageActiveTracker", "saveLogRoutine written to ${cacheFile.absolutePath}")
            } catch (e: Exception) {
                Logger.error("PageActiveTracker", "save flow failed: ${e.message}")
            }
        }
    }

    private fun updateFlowInfo(flowInfo: JSONObject, context: Context) {
        val sessionStart = preferences.getLong("session_start_mills", 0)
        val duration = if (sessionStart <= 0) {
            val d = (pauseTime - lastResumeStartTime) / 1000
            preferences.edit().putLong("session_start_mills", lastResumeStartTime).apply()
            d.coerceAtLeast(0)
        } else {
            (pauseTime - sessionStart) / 1000
        }
        flowInfo.put("duration", duration)
        flowInfo.put("itime", System.currentTimeMillis() / 1000)
        flowInfo.put("session_id", sessionId.orEmpty())
        val dt = getDateAndTime()
        flowInfo.put("date", dt.first)
        flowInfo.put("time", dt.second)
        Logger.info("PageActiveTracker", "updateFlowInfo duration=${duration}s itime=${flowInfo.opt("itime")} date=${dt.first} time=${dt.second}")
    }

    private fun getCacheFile(context: Context): File {
        return File(context.applicationContext.filesDir, "page_stat_cache.json")
    }

    private fun getDateAndTime(): Pair<String, String> {
        val format = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.ROOT)
        val dateTime = format.format(Date())
        val parts = dateTime.split("_")
        return Pair(parts.getOrElse(0) { "" }, parts.getOrElse(1) { "" })
    }

    private fun readCachedFlow(context: Context): JSONObject? {
        val cacheFile = getCacheFile(context)
        if (!cacheFile.exists()) return null
        return try {
            JSONObject(cacheFile.readText())
        } catch (e: Exception) { null }
    }

    private fun createNewSession(context: Context, timestamp: Long): JSONObject {
        sessionId = buildSessionId(context, timestamp)
        val editor = preferences.edit()
        editor.putLong("session_start_mills", resumeTime)
        editor.putString("session_id", sessionId)
        editor.apply()
        val dt = getDateAndTime()
        val date = dt.first
        val time = dt.second
        val itemJson = JSONObject().apply {
            put("date", date)
            put("time", time)
            put("session_id", sessionId)
            put("type", "active_launch")
        }
        Logger.info("PageActiveTracker", "createNewSession sessionId=$sessionId date=$date time=$time type=active_launch")
        return itemJson
    }

    private fun buildSessionId(context: Context, timestamp: Long): String {
        val pkg = try { context.packageName } catch (e: Exception) { "" }
        return DigestUtils.hasher.md5Hex(pkg + timestamp).ifEmpty { null } ?: timestamp.toString()
    }

    private fun deleteCacheFile(context: Context) {
        try { getCacheFile(context).delete() } catch (_: Exception) { }
    }

    private fun sendLog(context: Context, pageName: String) {
        val newSession = isNewSession(context)
        if (newSession) {
            Logger.info("PageActiveTracker", "sendLogRoutine new session, building report page=$pageName")
            val dataArray = JSONArray()
            val launchItem = createNewSession(context, resumeTime)
            dataArray.put(launchItem)
            var cachedFlow: JSONObject? = null
            synchronized(lock) {
                cachedFlow = readCachedFlow(context)
                if (cachedFlow != null && cachedFlow!!.length() > 0) {
                    cachedFlow!!.put("type", "active_terminate")
                    Logger.info("PageActiveTracker", "sendLogRoutine merge cached terminate flow keys=${cachedFlow!!.keys().asSequence().toList()}")
                    deleteCacheFile(context)
                }
            }
            cachedFlow?.let { if (it.length() > 0) dataArray.put(it) }
            if (dataArray.length() > 0) {
                Logger.info("PageActiveTracker", "sendLogRoutine report items=${dataArray.length()} (launch + terminate)")
                doReportPage(dataArray)
            } else Logger.info("PageActiveTracker", "sendLogRoutine skip report items empty")
        } else {
            sessionId = preferences.getString("session_id", null)
            Logger.info("PageActiveTracker", "sendLogRoutine same session reuse sessionId=$sessionId page=$pageName (no report this time)")
        }
    }

    private fun doReportPage(data: JSONArray) {
        Logger.info("PageActiveTracker", "doReportPage count=${data.length()} body=$data")
        ReportSender.reportArray(data, "")
    }

    @JvmStatic
    fun onPageResume(context: Context, pageName: String) {
        if (!enabled) return
        resumed = true
        if (!activitySwitch) {
            activitySwitch = true
            resumeTime = System.currentTimeMillis()
            lastResumePage = pageName
            Logger.info("PageActiveTracker", "onResume page=$pageName resumeTime=$resumeTime")
            submitTask { sendLog(context, pageName) }
        } else Logger.info("PageActiveTracker", "onResume skip (activitySwitch=true) page=$pageName")
    }

    @JvmStatic
    fun onPagePause(context: Context, pageName: String) {
        if (!enabled) return
        paused = true
        if (!activitySwitch) {
            Logger.info("PageActiveTracker", "onPause skip (activitySwitch=false) page=$pageName")
            return
        }
        if (lastResumePage == pageName) {
            pauseTime = System.currentTimeMillis()
            lastResumeStartTime = resumeTime
            Logger.info("PageActiveTracker", "onPause page=$pageName durationSec=${(pauseTime - lastResumeStartTime) / 1000} sessionId=$sessionId")
            submitTask { saveFlow(context) }
        } else Logger.info("PageActiveTracker", "onPause pageName not match last onResume cur=$lastResumePage pause=$pageName")
        activitySwitch = false
    }

    private inline fun runBlockSafely(crossinline block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            Logger.error("PageActiveTracker", "worker error: ${e.message}")
        }
    }

    private inline fun submitTask(crossinline block: () -> Unit) {
        try {
            TaskExecutor.io().execute { runBlockSafely { block() } }
        } catch (t: Throwable) {
        }
    }

    private class PageLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            val appCtx = activity.applicationContext
            ContextHolder.cacheContext(activity)
            onPageResume(appCtx, activity.javaClass.name)
        }

        override fun onActivityPaused(activity: Activity) {
            val appCtx = activity.applicationContext
            ContextHolder.cacheContext(activity)
            onPagePause(appCtx, activity.javaClass.name)
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
