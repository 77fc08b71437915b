/*
 * Declares what a home-page container offers the fragments inside it: its activity, its container
 * type, pull-refresh and toolbar controls, and switching to a home fragment with a body and target
 * index. It also redeclares the LifecycleObservable hooks with lint annotations.
 */
package com.lanvano.easycash.business.home;

import android.annotation.SuppressLint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;

import io.reactivex.disposables.Disposable;

public interface IHomeContract extends LifecycleObservable {

    // 首页容器类型
    enum PageType {
        /**
         * These are the two container kinds that getContainerType can report.
         */
        HOME, NEW_HOME
    }

    EasyCashCommonActivity getActivity();

    PageType getContainerType();

    boolean isPullRefresh();

    void setPulRefreshEnable(boolean enable);

    void refreshHomeView();

    // 初始化工具栏默认背景色
    void initDefaultToolBarBackground(@ColorInt int defaultColor);

    // 刷新头部view
    void refreshToolBarView();

    boolean isCreatingOrder();

    void setToolBarVisibility(int isVisible);

    /**
     * Takes the body to show together with the index to land on.
     */
    void switchToHomeFragment(HomeBody homeBody, int targetIndex);

    void onJoinActivity();

    @Override
    @SuppressLint("CheckResult")
    Disposable runOnCreated(@NonNull Runnable task);

    @Override
    @SuppressLint("CheckResult")
    Disposable runOnDestroy(@NonNull Runnable task);

    @Override
    @SuppressLint("CheckResult")
    Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable task);

    @Override
    Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable task);
}
