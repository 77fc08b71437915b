/*
 * Defines what a home-page fragment implements. initParams and saveParams read and write its
 * Bundle state and are marked CallSuper, so overrides must call the parent. A HomeBody can be set,
 * applied or read back, and getHomeContract may return null.
 */
package com.lanvano.easycash.business.home;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.models.home.HomeBody;

public interface IHomeFragment {

    @CallSuper
    void initParams(@NonNull Bundle bundle);
    @CallSuper
    void saveParams(Bundle outState);
    void initHomeBody(@Nullable HomeBody body);

    boolean applyHomeBody(HomeBody body);
    void setHomeBody(HomeBody homeBody);
    boolean onBackPressed();
    void dispatchTouchEvent(MotionEvent ev);
    void refreshData();
    boolean isHomeVisible();
    boolean isReady();
    HomeBody getHomeBody();
    @Nullable
    IHomeContract getHomeContract();
    Fragment getContentFragment();
}
