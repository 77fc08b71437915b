package com.almerix.lender.widget.lockView;

/**
 * One dot of the GestureLockView grid: its centre in view pixels, its row-major index (0 to 8) and
 * its draw state (0 normal, 1 selected, 2 error, 3 verified).
 */
class Point {
    float x;
    float y;
    int index;
    int state;

    Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
