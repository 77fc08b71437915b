/*
 * Scroller that gives every scroll the fixed duration times speedScale, 1000 ms with the defaults,
 * whatever duration the caller asks for.
 */
package com.lanvano.supertoolkit.widgets;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    private float speedScale = 1.0F;
    private int duration = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the fixed one.
        super.startScroll(startX, startY, dx, dy, (int)(this.duration * speedScale));
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes through the five-argument override, which applies the same fixed duration.
        this.startScroll(startX, startY, dx, dy, (int)(duration * speedScale));
    }
}
