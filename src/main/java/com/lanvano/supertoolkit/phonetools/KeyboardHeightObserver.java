/*
 * Reports soft keyboard visibility and height, plus the bottom navigation bar inset, by installing
 * a window insets listener on a content view. Each time insets are applied, the listener first
 * forwards them to the view's children through ScreenUtils and then calls the callback with values
 * read from the same insets.
 */
package com.lanvano.supertoolkit.phonetools;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;

/**
 * Notified of screen height changes when keyboard shows/hides.
 */

public class KeyboardHeightObserver {
    public interface OnKeyboardListener {
        /**
         * Notify about new height of screen when keyboard shows/hides.
         *
         * @param visible true if visible false if hidden
         */
        void onKeyboardHeightChanged(boolean visible, int keyboardHeight, int navBarHeightChanged);
    }

    /**
     * Replaces any insets listener already set on contentView, since a view holds only one.
     */
    public static void observe(LifecycleObservable lifecycleOwner, @NonNull View contentView, @NonNull OnKeyboardListener listener) {
        // 通过WindowInsetsCompat监听键盘的打开和关闭
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            boolean isShow = insets.isVisible(WindowInsetsCompat.Type.ime());
            // The bottom of the IME inset is taken as the keyboard height in pixels.
            int imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // A failure while passing insets to children is reported, so the callback below still
            // runs.
            try {
                ScreenUtils.dispatchInsetsToChildren(contentView, insets);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
            listener.onKeyboardHeightChanged(isShow, imeHeight, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
            // Returns the insets unconsumed, so dispatch beyond this listener still sees them in
            // full.
            return insets;
        });

    }
}
