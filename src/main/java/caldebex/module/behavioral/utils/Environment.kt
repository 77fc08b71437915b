/*
 * Process-wide holder for the platform type, the shared Hybrid state and the Android context.
 * context() prefers an explicitly set context and otherwise uses the application's context, where
 * application() itself falls back to reflection.
 */
package caldebex.module.behavioral.utils

import android.app.Application
import android.content.Context

class Environment {

    companion object {
        val hybrid: Hybrid = Hybrid()

        /**
         * Stays NATIVE until setPlatformType runs, and this value decides whether HybridMessageBus
         * accepts a handler.
         */
        private var _platformType: PlatformType = PlatformType.NATIVE

        val platform: PlatformType
            get() = _platformType

        fun setPlatformType(type: PlatformType) {
            _platformType = type
        }

        private var _context: Context? = null
        private var _application: Application? = null

        internal fun setContext(context: Context?) {
            _context = context
        }

        internal fun context(): Context {
            return _context ?: application().applicationContext
        }

        internal fun setApplication(application: Application?) {
            _application = application
        }

        // Without an explicitly set application, the current process application is looked up via reflection.
        internal fun application(): Application {
            return _application ?: run {
                val currentApplicationMethod =
                    Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentApplication")
                currentApplicationMethod.invoke(null) as Application
            }
        }

        internal val storageAllocatedSize: Long?
            get() {
                // Any Throwable, including a failed reflective application lookup, yields null
                // instead of a size. File.length() gives 0 when the database file is absent.
                return try {
                    context().getDatabasePath("caldebex.behavioral_db").length()
                } catch (e: Throwable) {
                    null
                }
            }
    }
}
