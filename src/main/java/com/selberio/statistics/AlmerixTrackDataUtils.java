/*
 * Static hooks that record page lifecycle events through AutoTrackHelper and a masked text-input
 * event for an EditText. The input event is built as a property map and handed to
 * AlmerixTrackJsonDataUtils.trackElementEvent, which derives the component id from the element id
 * and the activity name.
 */
package com.selberio.statistics;

import android.app.Activity;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.selberio.statistics.autotrack.DataPrivate;
import com.selberio.statistics.models.EventType;
import com.selberio.statistics.models.PageEventType;

import org.json.JSONObject;

public class AlmerixTrackDataUtils {
    /**
     * Replaces every non-whitespace character with an asterisk and keeps whitespace, so "ab c"
     * becomes "** *" and only the length and spacing of the input are sent.
     */
    private static String maskText(String source) {
        return source.replaceAll("[\\S]", "*");
    }

    public static void trackCreate(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_CREATE);
    }

    public static void trackDestroy(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_DESTROY);
    }

    public static void trackFragmentPause(Activity activity, Fragment fragment, String pageCode) {
        AutoTrackHelper.trackFragmentPage(activity, fragment, PageEventType.ON_PAUSE, pageCode);
    }

    public static void trackFragmentResume(Activity activity, Fragment fragment, String pageCode) {
        AutoTrackHelper.trackFragmentPage(activity, fragment, PageEventType.ON_RESUME, pageCode);
    }

    @Keep
    public static void trackSecureEditTextInputChanged(EditText editText) {
        // Records only the view type, id path, masked content and, when one is found, the activity
        // class name; any exception is printed and never reaches the caller.
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", DataPrivate.getViewType(editText));
            properties.put("elementId", DataPrivate.getViewIdPath(editText));
            properties.put("elementContent", maskText(editText.getText().toString()));

            Activity activity = DataPrivate.getActivityFromView(editText);
            // The activity entry is optional, but with neither it nor an element id no event is
            // recorded, because trackElementEvent skips an empty component id.
            if (null != activity) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            AlmerixTrackJsonDataUtils.trackElementEvent(EventType.TEXT_INPUT.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
