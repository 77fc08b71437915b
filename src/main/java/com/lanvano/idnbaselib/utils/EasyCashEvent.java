package com.lanvano.idnbaselib.utils;

/**
 * Contains only the nested PARAMS interface, which declares no keys.
 */
public class EasyCashEvent {
    // 事件参数的可用key
    public interface PARAMS {
    }
}
