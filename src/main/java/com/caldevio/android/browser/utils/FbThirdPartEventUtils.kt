/*
 * Records a JS bridge call as a manual tracking event for the given component.
 */
package com.caldevio.android.browser.utils

import com.caldevio.android.statistics.MsTrackJsonDataUtils
import com.caldevio.android.statistics.models.EventType
import org.json.JSONException
import org.json.JSONObject

object FbThirdPartEventUtils {

    @JvmStatic
    fun onMsJSBridgeEvent(componentId: String, method: String, data: String?) {
        try {
            val extraJSON = JSONObject()

            val elementContentJSON = JSONObject()
            elementContentJSON.put("method", method)
            // A null data leaves out the data key, because org.json removes a key that is put with
            // null.
            elementContentJSON.put("data", data)
            // elementContent holds the method and data as a serialized JSON string rather than a
            // nested object.
            extraJSON.put("elementContent", elementContentJSON.toString())

            MsTrackJsonDataUtils.track(
                EventType.MANUAL.value,
                componentId, extraJSON
            )
        } catch (e: JSONException) {
            // JSON errors are only printed, and no event is tracked in that case.
            e.printStackTrace()
        }
    }
}
