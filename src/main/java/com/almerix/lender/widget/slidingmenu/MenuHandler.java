/*
 * Callbacks a SlidingMenu sends on open, close and touch down.
 */
package com.almerix.lender.widget.slidingmenu;

public interface MenuHandler {

    void onMenuOpened(SlidingMenu slidingMenu);

    void onMenuClosed(SlidingMenu slidingMenu);

    void onTouchDown();
}
