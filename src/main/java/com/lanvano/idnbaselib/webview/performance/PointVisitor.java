/*
 * Walks evenly spaced float positions from start toward end and returns each one truncated to an
 * int; count gives the expected number. Example: start 5, step 10, end 2000 yields 5, 15, ...,
 * 1995 and count 200.
 */
package com.lanvano.idnbaselib.webview.performance;

public class PointVisitor {
    private final float start;
    private float current;
    private final float end;
    private final float step;

    public PointVisitor(float start, float end, float step) {
        this.start = start;
        current = start;
        this.end = end;
        this.step = step;
    }

    public boolean hasNext() {
        return current < end;
    }

    public int next() {
        int result = (int) current;
        current += step;
        return result;
    }

    public void reset() {
        current = start;
    }

    public int count() {
        return (int) Math.ceil((end - start) / step);
    }
}
