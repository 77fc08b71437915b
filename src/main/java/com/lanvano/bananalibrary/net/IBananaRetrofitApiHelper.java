/*
 * Supplies two API instances of type T, a main one and an alternate one.
 */
package com.lanvano.bananalibrary.net;

public interface IBananaRetrofitApiHelper<T> {
    T getRetrofitApi();
    T getAltRetrofitApi();
}
