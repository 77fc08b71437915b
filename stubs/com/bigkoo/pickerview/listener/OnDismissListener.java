/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): told when a picker closes.
 * Written from the project's callers; not the real library.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
