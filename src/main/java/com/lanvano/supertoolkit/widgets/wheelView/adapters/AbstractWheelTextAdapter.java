/*
 * Builds wheel item views that show text: subclasses supply the item count and getItemText, and
 * getItemView creates or reuses a view, finds its TextView and fills it. The view to create
 * depends on the resource id: TEXT_VIEW_ITEM_RESOURCE builds a plain TextView styled by
 * configureTextView, 0 yields no view, and any other value is inflated as a layout. The empty view
 * takes the same path with emptyItemResource, which this class never assigns.
 */
package com.lanvano.supertoolkit.widgets.wheelView.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * 抽象的滚轮视图文字适配器
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    /**
     * Sentinel id meaning "build a TextView in code"; it is kept distinct from 0, which
     * createItemView treats as no view.
     */
    public final static int TEXT_VIEW_ITEM_RESOURCE = -1;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;
    protected int itemTextResource;
    protected int emptyItemResource;


    /**
     * Opaque black in ARGB; this and the two style fields below reach only code-built TextViews.
     */
    private int textColor = 0xFF000000;

    /**
     * Passed to TextView.setTextSize, so it is read in scaled pixels, while textPadding is applied
     * in raw pixels.
     */
    private int textSize = 14;

    private int textPadding = 10;

    /**
     * Constructor
     *
     * @param context 上下文对象
     */
    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    /**
     * 构造方法
     *
     * @param context        上下文对象
     * @param itemResource   item 视图
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    /**
     * 构造方法
     *
     * @param context            上下文对象
     * @param itemResource       item 视图
     * @param itemTextResource 文字TextView资源id，值为0时使用item视图本身。
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取Text Item
     *
     * @param index Item index
     * @return Item的文字，无则返回null
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * 获取Item view
     */
    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null. The one- and two-argument constructors leave
        // itemTextResource at 0, so the item view itself must then be the TextView.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = createItemView(itemResource, parent);
            }

            TextView textView = findTextView(convertView, itemTextResource);
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }

                textView.setText(text);

                // Only code-built TextViews get the default styling, so inflated layouts keep
                // their own appearance.
                if (itemResource == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    /**
     * 获取空视图Item
     */
    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(emptyItemResource, parent);
        }
        // The instanceof check matters for a convertView passed in by the caller, which may be
        // some other kind of view.
        if (emptyItemResource == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }

        return convertView;
    }

    /**
     * 创建item view.
     *
     * @param resource 资源id
     * @param parent   父view
     * @return item View
     */
    private View createItemView(int resource, ViewGroup parent) {
        switch (resource) {
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);

            case 0:
                return null;

            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    /**
     * 在给定的视图中查找ID为“itemTextResource”的TextView
     *
     * @param view   找到TextView的视图
     * @param textResource  找到的TextView资源id
     * @return 找到的TextView，没有则返回null
     */
    private TextView findTextView(View view, int textResource) {
        try {
            // With id 0, a view that is not a TextView yields null instead of an error. With a
            // non-zero id the found view is cast, and a wrong type goes through the
            // ClassCastException path, which logs and rethrows as IllegalStateException.
            if (textResource == 0 && view instanceof TextView) {
                return (TextView) view;
            } else if (textResource != 0) {
                return (TextView) view.findViewById(textResource);

            }
        } catch (ClassCastException e) {
            SentryLogcatAdapter.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }

        return null;
    }

    /**
     * 配置TextView
     * @param view  TextView视图
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
        view.setPadding(0,textPadding,0,textPadding);
    }

}
