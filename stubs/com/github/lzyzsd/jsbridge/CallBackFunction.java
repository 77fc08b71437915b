/*
 * Stand-in for the JsBridge library's CallBackFunction (com.github.lzyzsd.jsbridge, not served): not the real
 * library. Carries one reply across the bridge.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
