package com.caldevio.android.bananalibrary.net;

/**
 * 网络服务factory 定义
 * @param <T>
 */
public interface IBananaRetrofitApiHelper<T> {
    T getApi();
    T getRxApi();
}
