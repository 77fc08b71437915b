package com.telriren;

/**
 * Receives a success flag and a message when an operation finishes.
 */
public interface ResultCallback {
    void onResult(boolean success, String message);
}
