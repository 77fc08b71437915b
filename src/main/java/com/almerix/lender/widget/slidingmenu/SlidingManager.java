/*
 * Shared holder for whichever SlidingMenu currently owns a touch gesture.
 */
package com.almerix.lender.widget.slidingmenu;

public class SlidingManager {
    private SlidingMenu menu;

    public SlidingMenu getMenu() {
        return menu;
    }

    public void setMenu(SlidingMenu menu) {
        this.menu = menu;
    }
}
