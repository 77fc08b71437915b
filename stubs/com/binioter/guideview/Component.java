/*
 * Stand-in for com.binioter:guideview, which no registry serves (not the real library): the members
 * the app calls, under the names it calls them by.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown next to the highlighted target.
 */
public interface Component {
    /**
     * Anchor: 0 places the view below the target.
     */
    int getAnchor();

    /**
     * Horizontal offset from the target's left edge, in dp.
     */
    int getXOffset();

    /**
     * Fit position; kept for the callers, not used by this stand-in.
     */
    int getFitPosition();

    View getView(LayoutInflater inflater);

    /**
     * Vertical offset from the target's edge, in dp.
     */
    int getYOffset();
}
