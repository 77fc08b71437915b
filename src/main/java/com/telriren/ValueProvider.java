/*
 * Exposes one value both as an Object and as an int array.
 */
package com.telriren;

public interface ValueProvider {

    int[] EMPTY = new int[0];

    Object get();

    int[] getInts();
}
