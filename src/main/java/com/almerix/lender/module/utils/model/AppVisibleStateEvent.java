/*
 * Holds one visible flag, set at construction and publicly writable.
 */
package com.almerix.lender.module.utils.model;

public class AppVisibleStateEvent {
    public boolean visible;

    public AppVisibleStateEvent(boolean visible) {
        this.visible = visible;
    }
}
