/*
 * Resizes a target view's height while the soft keyboard is open and optionally pads its parent by
 * the navigation bar height. run() takes the target's parent at run time and passes a
 * KeyboardAdapterListener bound to this adapter and that parent to KeyboardHeightObserver. The
 * listener and adapterForNav share the padded and navBarHeight fields.
 */
package com.lanvano.supertoolkit.phonetools;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;

class KeyboardAdapter implements Runnable {

    /**
     * View whose layout height is rewritten on keyboard events; its parent receives the navigation
     * bar padding.
     */
    final View target;
    final LifecycleObservable observable;
    final View content;
    final boolean adaptNavigation;

    /**
     * Written only by the listener: true after an event with the keyboard open. It stops
     * adapterForNav from padding the parent while the keyboard covers the bottom.
     */
    boolean padded = false;
    /**
     * Last positive navigation inset seen; kept even when no padding is applied, so the listener
     * can add it to the target height.
     */
    int navBarHeight = 0;

    KeyboardAdapter(View target, LifecycleObservable observable, View content, boolean adaptNavigation) {
        this.target = target;
        this.observable = observable;
        this.content = content;
        this.adaptNavigation = adaptNavigation;
    }

    /**
     * Returns true only when it actually changed the parent's bottom padding. For example, with an
     * inset of 126px, a threshold of 90px and padding of 0, the bottom padding becomes 126.
     */
    @Nullable
    final boolean adapterForNav(int navigationBarHeight, View parent) {
        if (navigationBarHeight <= 0) return false;
        this.navBarHeight = navigationBarHeight;
        Logger.getInstance().debug("webview navigationBarHeightInset -------------- " + navigationBarHeight);
        if (this.navBarHeight > ScreenUtils.getKeyboardThreshold() && parent.getPaddingBottom() != this.navBarHeight && !(padded) && adaptNavigation) {
            parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), this.navBarHeight);
            return true;
        }
        return false;
    }

    /**
     * Does nothing if the target has no parent yet, for example when it is not yet attached.
     */
    @Override
    public void run() {
        if (target.getParent() == null) return;
        View parent = (View) (target.getParent());
        KeyboardHeightObserver.observe(observable, content, new KeyboardAdapterListener(this,parent));
    }
}
