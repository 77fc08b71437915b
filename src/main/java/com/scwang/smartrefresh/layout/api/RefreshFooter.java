package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新组件接口
 * 用于自定义Footer
 */
public interface RefreshFooter extends RefreshInternal {

    /**
     * 获取当前刷新组件的真实视图
     */
    @Override
    @NonNull
    View getView();

    /**
     * 获取指定的Spinner样式
     */
    @Override
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 完成事件
     *
     * @param refreshLayout 刷新布局
     * @param success       是否成功
     */
    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /**
     * 设置{@link RefreshKernel}
     *
     * @param kernel       {@link RefreshKernel} 核心功能
     * @param height       Footer的高度
     * @param extendHeight 扩展高度
     */
    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    /**
     * 在Footer被拖动的时候
     *
     * @param isDragging    是否正在被拖动
     * @param percent       当前位置和最大高度比率
     * @param offset        当前拖动的偏移量值/像素
     * @param height        Footer的高度
     * @param maxDragHeight 最大拖动高度
     */
    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * 在释放的时候触发
     *
     * @param refreshLayout 刷新布局
     * @param height        Footer的高度
     * @param maxDragHeight 最大拖动高度
     */
    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * 动画开始
     *
     * @param refreshLayout 刷新布局
     * @param height        Footer的高度
     * @param extendHeight  扩展高度
     */
    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /**
     * 设置水平方向拖动百分比
     *
     * @param percentX  拖动百分比
     * @param offsetX   X坐标偏移量
     * @param offsetMax 最大拖动宽度
     */
    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * 设置主题颜色
     * @param colors 颜色
     */
    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * 刷新组件状态改变
     *
     * @param refreshLayout {@link RefreshLayout}
     * @param oldState      改变前的状态
     * @param newState      改变后的状态
     */
    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * 设置是否没有更多数据
     *
     * @param noMoreData 是否没有更多数据
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);

}
