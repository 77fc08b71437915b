/*
 * Static helpers that turn page lifecycle calls and secure text-field changes into tracking
 * events. Page and fragment calls are forwarded to AutoTrackHelper. A secure text field's change
 * is recorded with its element type, view id, masked content and owning activity, and then sent
 * through MsTrackJsonDataUtils.
 */
package com.caldevio.android.statistics;

import android.app.Activity;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.caldevio.android.statistics.autotrack.DataPrivate;
import com.caldevio.android.statistics.models.EventType;
import com.caldevio.android.statistics.models.PageEventType;

import org.json.JSONObject;

public class MsTrackDataUtils {
    /**
     * Replaces each non-whitespace character with an asterisk and keeps spaces and length. For
     * example, "ab c" becomes "** c"-shaped "** *".
     */
    private static String maskString(String text) {
        return text.replaceAll("[\\S]", "*");
    }

    public static void trackPageCreate(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_CREATE);
    }

    public static void trackPageDestroy(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_DESTROY);
    }

    public static void trackFragmentPause(Activity activity, Fragment fragment, String status) {
        AutoTrackHelper.trackFragmentPage(activity, fragment, PageEventType.ON_PAUSE, status);
    }

    public static void trackFragmentResume(Activity activity, Fragment fragment, String status) {
        AutoTrackHelper.trackFragmentPage(activity, fragment, PageEventType.ON_RESUME, status);
    }

    /**
     * Kept so that shrinking does not remove or rename it, for callers that reach it by name.
     */
    @Keep
    public static void trackSecureEditTextInputChanged(EditText editText) {
        try {
            //追踪
            JSONObject properties = new JSONObject();
            properties.put("elementType", DataPrivate.getElementType(editText));
            properties.put("elementId", DataPrivate.getViewId(editText));
            // Only the masked text is recorded, so the length and word spacing are kept but no
            // characters are.
            properties.put("elementContent", maskString(editText.getText().toString()));

            Activity activity = DataPrivate.getActivityFromView(editText);
            // The activity is optional, and without it the component id relies on the element id
            // alone.
            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            // The package-private track builds a component id from elementId and activity and
            // drops the event if both are empty.
            MsTrackJsonDataUtils.track(EventType.TEXT_INPUT.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
