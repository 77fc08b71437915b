/*
 * Pairs a color string with a float proportion, and orders pairs so that sorting puts the largest
 * proportion first.
 */
package com.lanvano.idnbaselib.webview.performance;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class ColorProportion implements Comparable<ColorProportion>{

    public String color;
    public float proportion;

    public ColorProportion(String color, float proportion) {
        this.color = color;
        this.proportion = proportion;
    }

    @Override
    public int compareTo(ColorProportion another) {
        // The comparison is reversed: 0.7 against 0.2 gives -1, so 0.7 sorts ahead. Equal values
        // give 0, and so does NaN, since every comparison with it is false.
        if(this.proportion > another.proportion)
            return -1;
        else if(this.proportion < another.proportion)
            return 1;
        else
            return 0;
    }
}
