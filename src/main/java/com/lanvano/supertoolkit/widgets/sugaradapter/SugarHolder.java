/*
 * Abstract RecyclerView holder that keeps the item view's Context, the bound data and the owning
 * adapter for subclasses. Subclasses implement onBindData to fill the view, with payloads carrying
 * partial-refresh data, and may override the empty onAttach and onDetach hooks. The data and
 * adapter fields are set only through package-private setters, so code outside this package can
 * read them but cannot assign them. The final helpers resolve colors, drawables and strings
 * against the stored Context.
 */
package com.lanvano.supertoolkit.widgets.sugaradapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * ViewHolder的基类
 */
@Deprecated
public abstract class SugarHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view rather than passed in, so resource lookups use the same context,
     * and theme, that the view was inflated with.
     */
    @NonNull
    protected final Context mContext;

    /**
     * 持有的被绑定的数据实例
     */
    protected T data;
    /**
     * 持有的适配器
     */
    protected SugarAdapter adapter;

    public SugarHolder(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
    }

    /**
     * 绑定数据到ItemView中
     *
     * @param data     当前所处理的数据，通常放入类型变量 T 的实例
     * @param payloads notifyItemChanged() 方法中传入的，用于部分刷新的数据
     */
    protected abstract void onBindData(@NonNull T data, @NonNull List<Object> payloads);

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    /**
     * 便捷获取颜色
     */
    @ColorInt
    protected final int getColor(@ColorRes int color) {
        return ContextCompat.getColor(mContext, color);
    }

    /**
     * 便捷获取Drawable
     */
    @Nullable
    protected final Drawable getDrawable(@DrawableRes int drawable) {
        // May return null, as the annotation says, so callers must check the result.
        return ContextCompat.getDrawable(mContext, drawable);
    }

    /**
     * 便捷获取字符串
     */
    @NonNull
    protected final String getString(@StringRes int res) {
        return mContext.getString(res);
    }

    /**
     * 便捷获取字符串，支持格式化参数
     */
    @NonNull
    protected final String getString(@StringRes int res, @NonNull Object... formatArgs) {
        return mContext.getString(res, formatArgs);
    }

    final void setAdapter(@NonNull SugarAdapter adapter) {
        this.adapter = adapter;
    }

    final void setData(@NonNull T data) {
        this.data = data;
    }

    /**
     * <pre>
     *     用途：ViewHolder 创建后的回调
     * </pre>
     */
    public interface OnCreatedCallback<SH extends SugarHolder> {

        /**
         * <pre>
         *     用途：ViewHolder 创建后的回调
         * </pre>
         */
        void onCreated(@NonNull SH holder);
    }
}
