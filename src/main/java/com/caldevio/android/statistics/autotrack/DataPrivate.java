package com.caldevio.android.statistics.autotrack;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldevio.android.statistics.R;

import java.util.List;

/**
 * 自动埋点取 View 信息的工具：id、类型、内容、所在 Activity 和 Fragment。
 */
public final class DataPrivate {

    private DataPrivate() {
    }

    @Nullable
    public static Activity getActivityFromContext(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity getActivityFromView(@Nullable View view) {
        if (view == null) {
            return null;
        }
        Activity activity = getActivityFromContext(view.getContext());
        if (activity == null && view.getRootView() != view) {
            activity = getActivityFromContext(view.getRootView().getContext());
        }
        return activity;
    }

    /**
     * The resource entry name of the view's id, after the prefix set by
     * {@link TrackDataApi#setViewID(View, String)}: "login_btn_ok". A view without an id gives
     * the prefix alone, or "".
     */
    public static String getViewId(@Nullable View view) {
        if (view == null) {
            return "";
        }
        Object prefix = view.getTag(R.id.analytics_tag_view_id_prefix);
        String name = getIdName(view, view.getId());
        if (prefix == null || TextUtils.isEmpty(prefix.toString())) {
            return name;
        }
        return TextUtils.isEmpty(name) ? prefix.toString() : prefix + "_" + name;
    }

    /** The resource entry name of id in the view's resources, or "" for none. */
    public static String getIdName(@Nullable View view, int id) {
        if (view == null || id == View.NO_ID) {
            return "";
        }
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }

    /** The view's class name; an anonymous subclass gives its superclass's name. */
    public static String getElementType(@Nullable View view) {
        if (view == null) {
            return "";
        }
        Class<?> type = view.getClass();
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        return type.getSimpleName();
    }

    /** The text of a TextView, the texts within a ViewGroup. */
    public static String getElementContent(@Nullable View view) {
        if (view instanceof TextView) {
            return getViewText(view);
        }
        if (view instanceof ViewGroup) {
            String content = traverseViewContent(new StringBuilder(), (ViewGroup) view);
            return TextUtils.isEmpty(content) ? "" : content.substring(0, content.length() - 1);
        }
        return "";
    }

    public static String getViewText(@Nullable View view) {
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            return ((TextView) view).getText().toString();
        }
        return "";
    }

    /** Appends the text of each visible TextView under the group, each followed by "-". */
    public static String traverseViewContent(StringBuilder builder, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof ViewGroup) {
                traverseViewContent(builder, (ViewGroup) child);
            } else {
                String text = getElementContent(child);
                if (!TextUtils.isEmpty(text)) {
                    builder.append(text).append('-');
                }
            }
        }
        return builder.toString();
    }

    /** The canonical name of the innermost fragment whose view holds the view, or null. */
    @Nullable
    public static String getFragmentName(@Nullable View view) {
        Activity activity = getActivityFromView(view);
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        Fragment fragment = findFragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), view);
        return fragment == null ? null : fragment.getClass().getCanonicalName();
    }

    @Nullable
    private static Fragment findFragment(List<Fragment> fragments, View view) {
        for (Fragment fragment : fragments) {
            if (fragment.getView() != null && contains(fragment.getView(), view)) {
                Fragment child = fragment.isAdded()
                        ? findFragment(fragment.getChildFragmentManager().getFragments(), view) : null;
                return child != null ? child : fragment;
            }
        }
        return null;
    }

    private static boolean contains(View parent, View view) {
        View v = view;
        while (v != null) {
            if (v == parent) {
                return true;
            }
            ViewParent next = v.getParent();
            v = next instanceof View ? (View) next : null;
        }
        return false;
    }

    /** Masks each run of 8 or more digits (phone and ID numbers) in text meant for the log. */
    public static String maskPrivateData(@Nullable String text) {
        if (text == null) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{8,}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, m.group().replaceAll("\\d", "*"));
        }
        m.appendTail(out);
        return out.toString();
    }
}
