/*
 * Reacts to keyboard height changes for one KeyboardAdapter, sizing the target view as lastHeight
 * minus the keyboard height. Before that it lets the adapter pad the parent for the navigation
 * bar, and it records the keyboard state in the adapter's padded field.
 */
package com.lanvano.supertoolkit.phonetools;

import android.view.View;

class KeyboardAdapterListener implements KeyboardHeightObserver.OnKeyboardListener {

    final KeyboardAdapter outer;
    final View parent;
    /**
     * Target height taken while the keyboard is open; 0 means nothing has been recorded yet, and
     * no resize happens until it is set.
     */
    int lastHeight;

    KeyboardAdapterListener(KeyboardAdapter outer, View parent) {
        this.outer = outer;
        this.parent = parent;
        this.lastHeight = 0;
    }

    /**
     * adapterForNav runs before padded is updated, so it sees the keyboard state from the previous
     * event.
     */
    @Override
    public void onKeyboardHeightChanged(boolean opened, int keyboardHeight, int navigationBarInset) {
        if (outer.adaptNavigation) {
            outer.adapterForNav(navigationBarInset, parent);
        }

        if (opened && keyboardHeight > 30) {
            outer.padded = opened;
            if (outer.target.getMeasuredHeight() <= 0) return;
            // The height is refreshed when the stored one is small (at most 300px, including the
            // initial 0) or when the target still fills the content view. This keeps a height that
            // has already been shrunk from being stored as the full height.
            if (lastHeight <= 300 || outer.target.getMeasuredHeight() >= outer.content.getMeasuredHeight()) {
                lastHeight = outer.target.getMeasuredHeight();
            }
        } else {
            outer.padded = false;
        }

        if (lastHeight > 0) {
            int pb = 0;
            // The navigation height is added back only while the keyboard is open, because the
            // parent's bottom padding is cleared below. Example: 2000 - 800 + 126 = 1326.
            if (opened && outer.adaptNavigation) {
                if (outer.navBarHeight > ScreenUtils.getKeyboardThreshold()) {
                    pb = outer.navBarHeight;
                }
            }

            // When the keyboard is closed and keyboardHeight is 0, this restores the target to
            // lastHeight.
            outer.target.getLayoutParams().height = lastHeight - keyboardHeight + pb;

            if (outer.padded && outer.adaptNavigation) {
                parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), 0);
            }
            outer.target.requestLayout();
        }
    }
}
