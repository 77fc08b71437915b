/*
 * Wraps one int that can be passed around and changed in place. It starts at zero unless a value
 * is given.
 */
package com.megvii.lv5;

public class MutableInt {
    public int value;

    public MutableInt() {
    }

    public MutableInt(int value) {
        this.value = value;
    }
}
