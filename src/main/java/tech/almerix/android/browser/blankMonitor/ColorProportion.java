/*
 * A hex color string paired with its share of sampled pixels, ordered so that sorting puts the
 * largest proportions first.
 */
package tech.almerix.android.browser.blankMonitor;

import tech.almerix.android.browser.models.NoProguard;

@NoProguard
public class ColorProportion implements Comparable<ColorProportion> {
    public ColorProportion(String color, float proportion) {
        this.color = color;
        this.proportion = proportion;
    }

    public String color;
    public float proportion;

    /**
     * Reversed on proportion, so 0.9 sorts before 0.1; equal values compare as 0.
     */
    @Override
    public int compareTo(ColorProportion colorAmount) {
        if (this.proportion > colorAmount.proportion) {
            return -1;
        } else if (this.proportion < colorAmount.proportion) {
            return 1;
        }
        return 0;
    }
}
