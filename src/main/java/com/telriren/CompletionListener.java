package com.telriren;

/**
 * Called when a task finishes. It carries no result or status.
 */
public interface CompletionListener {
    void onComplete();
}
