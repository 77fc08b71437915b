/*
 * Carries a fixed height for a blank spacer row in a list.
 */
package com.almerix.lender.widget.viewitem;

public class SpaceItem {

    public final int height;

    public SpaceItem(int height) {
        this.height = height;
    }
}
