package com.brinomex.verify

import com.brinomex.verify.b.JNAction
import java.util.concurrent.atomic.AtomicBoolean

/**
 * loadNativeLibrary runs at most once per process, even when loading fails. JNAction.i runs only
 * after a successful load, using the stored app key ("" if none) and uid (0 if unset). Throwables
 * are logged and never rethrown.
 */
internal object NativeLoader {

    private val initialized = AtomicBoolean(false)
    private val sizeLimit = 10485760L
    private val unitSize = 1048576
    private val loaded = AtomicBoolean(false)

    fun loadNativeLibrary() {
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        try {
            val result = JNAction.load()
            loaded.set(result)
            if (result) {
                val appKey = ReportStore.getAppKey().orEmpty()
                val uid = ReportStore.getUid()
                try {
                    JNAction.i(appKey, uid, 2, ConfigFetcher.getDefaultHost())
                } catch (t: Throwable) {
                    Logger.e("JSM", "loadSO JNAction.i error: ${t.message}", t)
                }
            }
        } catch (t: Throwable) {
            Logger.e("JSM", "loadSO error: ${t.message}", t)
        }
    }
}
