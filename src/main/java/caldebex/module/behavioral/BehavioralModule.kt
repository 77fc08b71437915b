package caldebex.module.behavioral

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import caldebex.module.behavioral.hybrid.HybridMessageBus
import caldebex.module.behavioral.hybrid.MessageType
import caldebex.module.behavioral.private_.MessageHandler
import caldebex.module.behavioral.utils.Environment
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Records how the user moves through the app: the screens shown and the touches on them, and on
 * Flutter screens the element, touch and text-input messages of HybridMessageBus. startRecording() starts the
 * recording, stopRecording() stops it; the records stay in the "caldebex.behavioral_db" database until
 * CaldeBexService reads them.
 */
class BehavioralModule {

    internal fun collect(): JSONArray = store().readAll()

    internal fun clear() = store().clear()

    companion object {
        internal const val NAME = "behavioral"

        private var callbacks: ScreenCallbacks? = null

        /** Starts recording; a second call while recording does nothing. */
        @JvmStatic
        @Synchronized
        fun startRecording() {
            if (callbacks != null) {
                return
            }
            val screenCallbacks = ScreenCallbacks()
            Environment.application().registerActivityLifecycleCallbacks(screenCallbacks)
            callbacks = screenCallbacks
            HybridMessageBus().registerHandler(HybridHandler)
        }

        /** Stops recording and gives each window back its own callback. */
        @JvmStatic
        @Synchronized
        fun stopRecording() {
            val screenCallbacks = callbacks ?: return
            Environment.application().unregisterActivityLifecycleCallbacks(screenCallbacks)
            screenCallbacks.release()
            callbacks = null
            HybridMessageBus().unregisterHandler()
        }

        private var eventStore: EventStore? = null

        @Synchronized
        private fun store(): EventStore =
            eventStore ?: EventStore(Environment.context()).also { eventStore = it }

        internal fun record(type: String, payload: String) {
            store().add(type, Environment.hybrid.screen, payload)
        }
    }

    private object HybridHandler : MessageHandler {
        override fun onElement(message: String) = record(MessageType.ELEMENT.name, message)

        override fun onTouchEvent(message: String) = record(MessageType.TOUCH_EVENT.name, message)

        override fun onTextInputEvent(message: String) = record(MessageType.TEXT_INPUT_EVENT.name, message)
    }

    /** Notes each screen as it comes to the front and wraps its window to see the touches. */
    private class ScreenCallbacks : Application.ActivityLifecycleCallbacks {
        private val wrapped = WeakHashMap<Window, Window.Callback>()

        override fun onActivityResumed(activity: Activity) {
            val screen = activity.javaClass.name
            Environment.hybrid.updateScreen(screen)
            record("SCREEN", screen)
            val window = activity.window ?: return
            val original = window.callback
            if (original != null && original !is TouchRecorder) {
                wrapped[window] = original
                window.callback = TouchRecorder(original)
            }
        }

        fun release() {
            for ((window, original) in wrapped) {
                window.callback = original
            }
            wrapped.clear()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            wrapped.remove(activity.window)
        }
    }

    /** Passes every call on to the window's own callback, recording presses and releases first. */
    private class TouchRecorder(private val original: Window.Callback) : Window.Callback by original {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                val touch = JSONObject()
                    .put("action", if (action == MotionEvent.ACTION_DOWN) "down" else "up")
                    .put("x", event.x.toDouble())
                    .put("y", event.y.toDouble())
                    .put("pressure", event.pressure.toDouble())
                record("TOUCH", touch.toString())
            }
            return original.dispatchTouchEvent(event)
        }
    }

    private class EventStore(context: Context) :
        SQLiteOpenHelper(context, "caldebex.behavioral_db", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, screen TEXT, payload TEXT, time INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

        fun add(type: String, screen: String?, payload: String) {
            val values = ContentValues()
            values.put("type", type)
            values.put("screen", screen)
            values.put("payload", payload)
            values.put("time", System.currentTimeMillis())
            writableDatabase.insert("events", null, values)
        }

        fun readAll(): JSONArray {
            val events = JSONArray()
            readableDatabase.query("events", arrayOf("type", "screen", "payload", "time"), null, null, null, null, "_id").use { c ->
                while (c.moveToNext()) {
                    events.put(
                        JSONObject()
                            .put("type", c.getString(0))
                            .put("screen", c.getString(1))
                            .put("payload", c.getString(2))
                            .put("time", c.getLong(3))
                    )
                }
            }
            return events
        }

        fun clear() {
            writableDatabase.delete("events", null, null)
        }
    }
}
