package com.lanvano.easycash.utils.applist;

/**
 * Result of AppListUtils.tryGetAppList. onDecided runs once it is known whether the list will be
 * read; onResult then gets the list, or null when the user did not consent.
 */
public abstract class AppListCallBack<T> {

    public void onDecided() {
    }

    public abstract void onResult(T result);
}
