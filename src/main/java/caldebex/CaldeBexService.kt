package caldebex

import android.content.Context
import caldebex.module.behavioral.BehavioralModule
import caldebex.module.behavioral.utils.Environment
import org.json.JSONObject

/**
 * Gathers what the added modules have recorded into one JSON string, for the app to upload.
 */
class CaldeBexService private constructor(
    private val modules: List<BehavioralModule>,
    private val clearAfterCollect: Boolean
) {

    /**
     * Reads every module's records. With clearAfterCollect the records are deleted once read, so
     * the next call returns only what was recorded since.
     */
    fun collect(): CaldeBexResult<String> {
        if (modules.isEmpty()) {
            return CaldeBexResult.Error("no module added")
        }
        return try {
            val data = JSONObject()
            data.put("platform", Environment.platform.name)
            for (module in modules) {
                data.put(BehavioralModule.NAME, module.collect())
            }
            if (clearAfterCollect) {
                modules.forEach { it.clear() }
            }
            CaldeBexResult.Success(data.toString())
        } catch (e: Throwable) {
            CaldeBexResult.Error(e.message ?: e.toString())
        }
    }

    class Builder(context: Context) {
        private val modules = ArrayList<BehavioralModule>()
        private var clearAfterCollect = false

        init {
            Environment.setContext(context.applicationContext)
        }

        /** Adds a module whose records collect() returns. */
        fun addModule(module: BehavioralModule): Builder {
            modules.add(module)
            return this
        }

        /** Whether collect() deletes the records it has returned. */
        fun setClearAfterCollect(clear: Boolean): Builder {
            clearAfterCollect = clear
            return this
        }

        fun build(): CaldeBexService = CaldeBexService(ArrayList(modules), clearAfterCollect)
    }
}
