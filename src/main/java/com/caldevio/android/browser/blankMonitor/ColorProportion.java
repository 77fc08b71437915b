/*
 * Pairs a six-digit hex color with its share of sampled pixels. compareTo puts the larger
 * proportion first, so sorting yields the most common color first.
 */
package com.caldevio.android.browser.blankMonitor;

import com.caldevio.android.browser.models.NoProguard;

@NoProguard
public class ColorProportion implements Comparable<ColorProportion> {
    public String color;

    public float proportion;

    public ColorProportion(String color, float proportion) {
        this.color = color;
        this.proportion = proportion;
    }

    @Override
    public int compareTo(ColorProportion o) {
        if (this.proportion > o.proportion) {
            return -1;
        }

        if (this.proportion < o.proportion) {
            return 1;
        }

        return 0;
    }
}
