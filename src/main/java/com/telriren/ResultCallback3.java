package com.telriren;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface ResultCallback3 {
    void onResult(int code, String key);
}
