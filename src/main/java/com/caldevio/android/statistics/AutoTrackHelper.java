/*
 * Turns UI interactions and page lifecycle calls into analytics events through static entry points
 * that the app or instrumented code calls directly. Each entry point builds a fresh JSONObject of
 * properties such as elementType, elementId, elementContent, elementPosition and isChecked, then
 * passes it to MsTrackJsonDataUtils.track with an EventType value. Most of them call
 * appendExtActivityInfo to add the Activity class name and, for FragmentActivity hosts, one
 * fragment class name. No state is kept between calls. Nearly every failure is caught and printed,
 * so a failing event is dropped instead of reaching the caller; trackPage is the exception, since
 * it rejects an unknown page type by throwing to the caller.
 */
package com.caldevio.android.statistics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.caldevio.android.statistics.autotrack.DataPrivate;
import com.caldevio.android.statistics.infrastructure.GsonManager;
import com.caldevio.android.statistics.models.EventType;
import com.caldevio.android.statistics.models.PageEventType;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动埋点采集逻辑
 */
public class AutoTrackHelper {

    /**
     * CheckBox、SwitchCompat、ToggleButton、RadioButton 选中状态变化的采集
     */
    public static void trackCompoundButtonCheckedChanged(CompoundButton button, boolean isChecked) {
        // Any failure in this block, such as a JSONException or a bad cast, is printed and no
        // event is sent, so a checked-change listener never sees an exception from tracking.
        try {
            Context context = button.getContext();
            // Without a context there is no Activity or resource lookup, so nothing is tracked.
            if (context == null) {
                return;
            }
            JSONObject properties = new JSONObject();
            Activity activity = DataPrivate.getActivityFromContext(context);
            // getResourceEntryName throws when the button has no resource id, and the tag cast
            // fails if the tag is not a String. This inner catch loses only elementId; the rest of
            // the event is still sent.
            try {
                StringBuilder builder = new StringBuilder();
                String idPrefix = (String) button.getTag(R.id.analytics_tag_view_id_prefix);
                String idString = context.getResources().getResourceEntryName(button.getId());
                // The prefix and entry name are joined with "_": prefix "login" and entry
                // "cb_agree" give "login_cb_agree", and with no prefix the result is just
                // "cb_agree".
                if (!TextUtils.isEmpty(idPrefix)) {
                    builder.append(idPrefix);
                    builder.append("_");
                }
                if (!TextUtils.isEmpty(idString)) {
                    builder.append(idString);
                }
                properties.put("elementId", builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A JSONException thrown here skips the rest of the method through the outer catch, so
            // no event is sent.
            appendExtActivityInfo(activity, properties, button);

            String content = null;
            String elementType;
            // instanceof picks the first matching branch. For switch and toggle widgets, content
            // comes from the on or off label that matches the new state: isChecked true with
            // textOn "ON" gives "ON".
            if (button instanceof CheckBox) {
                elementType = "CheckBox";
                if (!TextUtils.isEmpty(button.getText())) {
                    content = button.getText().toString();
                }
            } else if (button instanceof SwitchCompat) {
                elementType = "SwitchCompat";
                SwitchCompat switchCompat = (SwitchCompat) button;
                if (isChecked) {
                    if (!TextUtils.isEmpty(switchCompat.getTextOn())) {
                        content = switchCompat.getTextOn().toString();
                    }
                } else if (!TextUtils.isEmpty(switchCompat.getTextOff())) {
                    content = switchCompat.getTextOff().toString();
                }
            } else if (button instanceof ToggleButton) {
                elementType = "ToggleButton";
                ToggleButton toggleButton = (ToggleButton) button;
                if (isChecked) {
                    if (!TextUtils.isEmpty(toggleButton.getTextOn())) {
                        content = toggleButton.getTextOn().toString();
                    }
                } else if (!TextUtils.isEmpty(toggleButton.getTextOff())) {
                    content = toggleButton.getTextOff().toString();
                }
            } else if (button instanceof RadioButton) {
                elementType = "RadioButton";
                if (!TextUtils.isEmpty(button.getText())) {
                    content = button.getText().toString();
                }
            } else {
                // Any other CompoundButton subclass is recorded by canonical class name and gets
                // no content. getCanonicalName returns null for anonymous classes, and the isEmpty
                // check below then leaves elementType out.
                elementType = button.getClass().getCanonicalName();
            }
            if (!TextUtils.isEmpty(content)) {
                properties.put("elementContent", content);
            }
            if (!TextUtils.isEmpty(elementType)) {
                properties.put("elementType", elementType);
            }
            // isChecked is written even when content and type are empty, so the new state is
            // always part of the event.
            properties.put("isChecked", isChecked);
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入 activity 名称，以及 view 所在或当前可见的 Fragment 名称
     */
    private static void appendExtActivityInfo(Activity activity, @NonNull JSONObject properties, View view)
            throws JSONException {
        // Only a FragmentActivity gets fragment lookup. Other activities add just their class
        // name, and a null activity adds nothing.
        if (activity instanceof FragmentActivity) {
            properties.put("activity", activity.getClass().getCanonicalName());
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            // With no fragments added to the support manager, only the activity name is recorded.
            if (fragments.isEmpty()) {
                return;
            }
            // A fragment found from the view itself takes priority over the visibility scan below.
            String fragmentName = DataPrivate.getFragmentName(view);
            if (!TextUtils.isEmpty(fragmentName)) {
                properties.put("elementFragment", fragmentName);
                return;
            }
            // 取第一个可见的 Fragment，有子 Fragment 时取可见的子 Fragment
            for (Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
                    if (!childFragments.isEmpty()) {
                        // put replaces the key each time, so if several child fragments are
                        // visible, the last visible one in list order is the one recorded.
                        for (Fragment childFragment : childFragments) {
                            if (childFragment.isVisible()) {
                                properties.put("elementFragment", childFragment.getClass().getCanonicalName());
                            }
                        }
                        // The method returns once a visible parent has children, even when none of
                        // them is visible; in that case no elementFragment is written.
                        return;
                    }
                    // A visible top-level fragment with no children is recorded. If no top-level
                    // fragment is visible, the loop ends without writing elementFragment.
                    properties.put("elementFragment", fragment.getClass().getCanonicalName());
                    return;
                }
            }
        } else if (activity != null) {
            properties.put("activity", activity.getClass().getCanonicalName());
        }
    }

    /**
     * An empty prefix makes the overload below record the bare view id.
     */
    @Keep
    public static void trackViewOnClick(View view) {
        trackViewOnClick(view, "");
    }

    @Keep
    public static void trackViewOnClick(final View view, String elementIdPrefix) {
        try {
            JSONObject properties = new JSONObject();

            properties.put("elementType", DataPrivate.getElementType(view));
            // With prefix "home" and view id "btn_ok", elementId becomes "home_btn_ok".
            if (TextUtils.isEmpty(elementIdPrefix)) {
                properties.put("elementId", DataPrivate.getViewId(view));
            } else {
                properties.put("elementId", elementIdPrefix + "_" + DataPrivate.getViewId(view));
            }
            properties.put("elementContent", DataPrivate.getElementContent(view));

            // The activity is resolved from the view itself, because this entry point receives no
            // context.
            appendExtActivityInfo(DataPrivate.getActivityFromView(view), properties, view);

            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Button click inside a dialog. whichButton is the button constant passed to a
     * DialogInterface.OnClickListener.
     */
    @Keep
    public static void trackViewOnClick(final DialogInterface dialogInterface, int whichButton) {
        try {
            Dialog dialog = null;

            // A DialogInterface that is not a Dialog has no context or window to inspect, so
            // nothing is tracked.
            if (dialogInterface instanceof Dialog) {
                dialog = (Dialog) dialogInterface;
            }

            if (dialog == null) {
                return;
            }

            Context dialogContext = dialog.getContext();
            Activity activity = DataPrivate.getActivityFromContext(dialogContext);
            // 无法从 dialogContext 取到 Activity 的情况下，从 dialog.getOwnerActivity 中获取
            if (activity == null) {
                activity = dialog.getOwnerActivity();
            }

            JSONObject properties = new JSONObject();

            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            Button button = null;
            // The framework AlertDialog and the AppCompat AlertDialog are separate class
            // hierarchies, so both are checked. Any other dialog leaves button null and the event
            // has no content or id part.
            if (dialog instanceof AlertDialog) {
                button = ((AlertDialog) dialog).getButton(whichButton);
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(whichButton);
            }

            String elementId = null;
            if (button != null) {
                properties.put("elementContent", button.getText());
                // If the button has no resource id, this throws into the outer catch and the whole
                // event is dropped.
                elementId = dialogContext.getResources().getResourceEntryName(button.getId());
            }
            // 获取elementPath
            String elementPath = null;
            // The prefix is read from the decor view's tag. A missing window or a tag that is not
            // a String loses only this part, through the local catch.
            try {
                if (dialog.getWindow() != null) {
                    elementPath = (String) dialog.getWindow().getDecorView().getTag(R.id.analytics_tag_view_id_prefix);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringBuilder builder = new StringBuilder();
            // "_" is added only when both parts exist: path "pay" and id "button1" give
            // "pay_button1", either one alone is used as is, and neither gives "".
            if (!TextUtils.isEmpty(elementPath)) {
                builder.append(elementPath);
            }
            if (!TextUtils.isEmpty(elementId)) {
                if (builder.length() != 0) {
                    builder.append("_");
                }
                builder.append(elementId);
            }
            properties.put("elementId", builder.toString());
            properties.put("elementType", "Dialog");
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Multi-choice item toggle in a dialog. Here whichButton is the index of the toggled list
     * item, and no elementId is recorded.
     */
    @Keep
    public static void trackViewOnClick(final DialogInterface dialogInterface, int whichButton, final boolean isChecked) {
        try {
            Dialog dialog = null;

            if (dialogInterface instanceof Dialog) {
                dialog = (Dialog) dialogInterface;
            }

            if (dialog == null) {
                return;
            }

            Context dialogContext = dialog.getContext();
            Activity activity = DataPrivate.getActivityFromContext(dialogContext);
            // 无法从 dialogContext 取到 Activity 的情况下，从 dialog.getOwnerActivity 中获取
            if (activity == null) {
                activity = dialog.getOwnerActivity();
            }

            JSONObject properties = new JSONObject();

            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            ListView listView = null;

            if (dialog instanceof AlertDialog) {
                listView = ((AlertDialog) dialog).getListView();
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                listView = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
            }

            if (listView != null) {
                // The item is read through the list adapter at that index. Only String items
                // become elementContent; any other item type is left out.
                Object o = listView.getAdapter().getItem(whichButton);
                if (o != null && o instanceof String) {
                    properties.put("elementContent", o);
                }
            }

            // isChecked holds the item's new checked state.
            properties.put("isChecked", isChecked);
            properties.put("elementType", "Dialog");
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MenuItem click. The object is usually whoever received the menu callback, and only a Context
     * receiver adds an id and activity info. Otherwise the event carries just the type and title.
     */
    @Keep
    public static void trackViewOnClick(Object object, MenuItem item) {
        try {
            Context context = null;
            if (object instanceof Context) {
                context = (Context) object;
            }
            JSONObject properties = new JSONObject();
            properties.put("elementType", "MenuItem");
            properties.put("elementContent", item.getTitle());
            if (context != null) {
                String idString = null;
                try {
                    // Items without a resource id throw here; the local catch keeps the rest of
                    // the event.
                    idString = context.getResources().getResourceEntryName(item.getItemId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(idString)) {
                    properties.put("elementId", idString);
                }

                Activity activity = DataPrivate.getActivityFromContext(context);
                // The item's action view, which may be null, is the view used for the fragment
                // lookup.
                appendExtActivityInfo(activity, properties, item.getActionView());
            }
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner、ListView、GridView 的 item 点击采集
     */
    @Keep
    public static void trackViewOnClick(AdapterView<?> adapterView, View view, int position) {
        // Item click on an AdapterView. The receiving listener supplies position, and the clicked
        // row view is used for content and the fragment lookup.
        try {
            Context context = adapterView.getContext();
            if (context == null) {
                return;
            }
            JSONObject properties = new JSONObject();

            Activity activity = DataPrivate.getActivityFromContext(context);
            // elementId names the AdapterView itself, not the clicked row.
            String idString = DataPrivate.getViewId(adapterView);
            if (!TextUtils.isEmpty(idString)) {
                properties.put("elementId", idString);
            }
            appendExtActivityInfo(activity, properties, view);
            // The position is stored as a string here, unlike the RecyclerView event, which stores
            // an int.
            properties.put("elementPosition", String.valueOf(position));
            if (adapterView instanceof Spinner) {
                properties.put("elementType", "Spinner");
                Object selectedItem = adapterView.getItemAtPosition(position);
                // Spinner content is recorded only when the adapter item is a String.
                if (selectedItem != null && selectedItem instanceof String) {
                    properties.put("elementContent", selectedItem);
                }
            } else {
                // ExpandableListView extends ListView and is labelled "ListView" on this path.
                // Other AdapterView subclasses get no elementType.
                if (adapterView instanceof ListView) {
                    properties.put("elementType", "ListView");
                } else if (adapterView instanceof GridView) {
                    properties.put("elementType", "GridView");
                }

                String screenName = null;

                if (view instanceof ViewGroup) {
                    try {
                        screenName = DataPrivate.traverseViewContent(new StringBuilder(), (ViewGroup) view);
                        if (!TextUtils.isEmpty(screenName)) {
                            // The last character of the text collected from the row's children is
                            // dropped, so a result of length n is stored with length n-1.
                            screenName = screenName.substring(0, screenName.length() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A row that is not a ViewGroup is described by its own content.
                    screenName = DataPrivate.getElementContent(view);
                }
                if (!TextUtils.isEmpty(screenName)) {
                    properties.put("elementContent", screenName);
                }

            }

            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部弹出的 SelectDialog 的采集
     * <p>
     * value 是当前选中的所有 value 的数组
     */
    @Keep
    public static void trackBottomSelectDialogConfirmView(View view, Object selectedPosition,
                                                          @Nullable JSONArray value) {
        // Confirm tap in a bottom select dialog, sent as a SELECT event rather than a CLICK.
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "SelectDialog");
            if (selectedPosition == null) {
                String id = DataPrivate.getViewId(view);
                properties.put("elementId", id);
            } else {
                // An Integer is treated as a resource id and resolved to its name, and any other
                // object uses toString. Key "city" on a view with id "btn_confirm" gives
                // "city_btn_confirm".
                String id = (selectedPosition instanceof Integer
                        ? DataPrivate.getIdName(view, (Integer) selectedPosition)
                        : selectedPosition.toString()) + "_" + DataPrivate.getViewId(view);
                properties.put("elementId", id);
            }
            if (value != null) {
                // The array is stored as its JSON text, so ["a","b"] becomes the string ["a","b"].
                properties.put("elementContent", value.toString());
            }
            Activity activity = DataPrivate.getActivityFromView(view);
            appendExtActivityInfo(activity, properties, view);
            MsTrackJsonDataUtils.track(EventType.SELECT.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Keep
    public static void trackRadioGroupOnClick(RadioGroup radioGroup, int checkedId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "RadioGroup");
            String id = DataPrivate.getIdName(radioGroup, checkedId);
            properties.put("elementId", id);
            View checkedView = radioGroup.findViewById(checkedId);
            String content = DataPrivate.getElementContent(checkedView);
            properties.put("elementContent", content);
            Activity activity = DataPrivate.getActivityFromView(radioGroup);
            // The group, not the checked child, is used for activity and fragment lookup.
            appendExtActivityInfo(activity, properties, radioGroup);
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static void trackRecyclerViewItemOnClick(View view, int position, Object modelBean) {
        // A null view returns before any work, so no event is sent.
        if (view == null) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "RecyclerView");
            String id = DataPrivate.getViewId(view);
            properties.put("elementId", id);
            // The position is stored as an int, unlike the string used for AdapterView clicks.
            properties.put("elementPosition", position);
            if (modelBean != null) {
                // The bound model object is serialized to JSON with the shared Gson instance and
                // used as the content. A model Gson cannot serialize throws into the catch and
                // drops the event.
                properties.put("elementContent", GsonManager.getGson().toJson(modelBean));
            }
            Activity activity = DataPrivate.getActivityFromView(view);
            appendExtActivityInfo(activity, properties, view);
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static void trackTabHost(String tabName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "TabHost");
            properties.put("elementContent", tabName);
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    @Keep
    public static void trackTabLayoutOnClick(TabLayout tabLayout, TabLayout.Tab tab) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "TabLayout");
            // The view id and tab index are joined: id "tabs" and position 2 give "tabs_2".
            String id = DataPrivate.getViewId(tabLayout) + "_" + tab.getPosition();
            properties.put("elementId", id);
            properties.put("elementContent", tab.getText());
            appendExtActivityInfo(DataPrivate.getActivityFromView(tabLayout), properties, tabLayout);
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static void trackTabLayoutOnClick(TabLayout.Tab tab) {
        try {
            TabLayout tabLayout = tab.parent;
            JSONObject properties = new JSONObject();
            properties.put("elementType", "TabLayout");
            String id = DataPrivate.getViewId(tabLayout) + "_" + tab.getPosition();
            properties.put("elementId", id);
            properties.put("elementContent", tab.getText());
            appendExtActivityInfo(DataPrivate.getActivityFromView(tabLayout), properties, tabLayout);
            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EditText 输入内容变化的采集
     */
    @Keep
    public static void trackEditTextInputChanged(View view) {
        // Text change in an input view, sent as a TEXT_INPUT event with the view's current
        // content.
        try {
            JSONObject properties = new JSONObject();
            String elementType = DataPrivate.getElementType(view);
            properties.put("elementType", elementType);
            String idString = DataPrivate.getViewId(view);
            properties.put("elementId", idString);
            String content = DataPrivate.getElementContent(view);
            properties.put("elementContent", content);
            appendExtActivityInfo(DataPrivate.getActivityFromView(view), properties, view);
            MsTrackJsonDataUtils.track(EventType.TEXT_INPUT.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared worker for group and child clicks. childPosition -1 marks a group click.
     */
    @Keep
    private static void trackExpandableListViewChildOnClick(ExpandableListView listView, View clickedView,
                                                            int groupPosition, int childPosition) {
        try {
            Context context = listView.getContext();
            if (context == null) {
                return;
            }
            JSONObject properties = new JSONObject();
            Activity activity = DataPrivate.getActivityFromContext(context);
            appendExtActivityInfo(activity, properties, clickedView);
            if (childPosition != -1) {
                // The locale is fixed so the format does not follow the device locale. Group 1,
                // child 3 gives "1:3", and a group click on group 1 gives "1".
                properties.put("elementPosition", String.format(Locale.CHINA, "%d:%d", groupPosition, childPosition));
            } else {
                properties.put("elementPosition", String.format(Locale.CHINA, "%d", groupPosition));
            }
            String idString = DataPrivate.getViewId(listView);

            if (!TextUtils.isEmpty(idString)) {
                properties.put("elementId", idString);
            }
            properties.put("elementType", "ExpandableListView");
            String content = null;
            // A clicked view that is not a ViewGroup gets no content here, unlike the AdapterView
            // path, which describes single views directly.
            if (clickedView instanceof ViewGroup) {
                try {
                    StringBuilder builder = new StringBuilder();
                    content = DataPrivate.traverseViewContent(builder, (ViewGroup) clickedView);
                    if (!TextUtils.isEmpty(content)) {
                        // As with list rows, the final character of the collected text is removed
                        // before storing.
                        content = content.substring(0, content.length() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(content)) {
                properties.put("elementContent", content);
            }

            MsTrackJsonDataUtils.track(EventType.CLICK.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Keep
    public static void trackExpandableListViewGroupOnClick(ExpandableListView listView, View clickedView,
                                                           int groupPosition) {
        // -1 selects the group-only position format in the worker.
        trackExpandableListViewChildOnClick(listView, clickedView, groupPosition, -1);
    }

    @Keep
    public static void trackPage(Activity activity, PageEventType type) {
        // The enum's name is passed so it passes the valueOf check in the string overload.
        trackPage(activity, type.name(), null);
    }

    @Keep
    public static void trackPage(Activity activity, PageEventType type, String elementUserStatus) {
        trackPage(activity, type.name(), elementUserStatus);
    }

    @Keep
    public static void trackPage(Activity activity, String pageType) {
        trackPage(activity, pageType, null);
    }

    /**
     * @param activity          传入的 Activity 的上下文信息
     * @param pageType          PageEventType 枚举值的名称
     * @param elementUserStatus 用户状态等额外信息
     */
    @Keep
    public static void trackPage(Activity activity, String pageType, String elementUserStatus) {
        try {
            // This check is outside the try, so an unknown name reaches the caller as
            // IllegalArgumentException. A null pageType makes valueOf throw NullPointerException,
            // which also propagates.
            PageEventType.valueOf(pageType);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("参数只能为PageEventType枚举值之一");
        }
        try {
            JSONObject properties = new JSONObject();

            // With a null activity, page stays empty and the key becomes, for example,
            // "ON_RESUME:".
            String page = "";
            if (activity != null) {
                page = activity.getClass().getCanonicalName();
                properties.put("activity", page);
            }
            if (!TextUtils.isEmpty(elementUserStatus)) {
                properties.put("elementUserStatus", elementUserStatus);
            }
            page = pageType + ":" + page;
            // The "type:class" key goes to the three-argument track overload, with the properties
            // passed alongside it.
            MsTrackJsonDataUtils.track(EventType.PAGE_TRACK.value, page, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static void trackFragmentPage(Activity activity, Fragment fragment, PageEventType pageType) {
        trackFragmentPage(activity, fragment, pageType, null);
    }

    @Keep
    public static void trackFragmentPage(Activity activity, Fragment fragment, PageEventType pageType,
                                         String elementUserStatus) {
        try {
            // This throw happens inside the try, so the catch below prints it and no event is
            // sent. A null pageType fails both equals checks and ends the same way.
            if (!PageEventType.ON_RESUME.equals(pageType) && !PageEventType.ON_PAUSE.equals(pageType)) {
                throw new IllegalArgumentException("参数只能为ON_RESUME或者ON_PAUSE");
            }

            JSONObject properties = new JSONObject();

            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            if (!TextUtils.isEmpty(elementUserStatus)) {
                properties.put("elementUserStatus", elementUserStatus);
            }

            String page = "";
            if (fragment != null) {
                page = fragment.getClass().getCanonicalName();
            }

            // String concatenation uses pageType's toString. With the default enum toString,
            // ON_PAUSE and a null fragment give "ON_PAUSE:".
            page = pageType + ":" + page;

            MsTrackJsonDataUtils.track(EventType.PAGE_TRACK.value, page, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
