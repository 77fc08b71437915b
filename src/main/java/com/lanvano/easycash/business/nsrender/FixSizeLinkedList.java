/*
 * LinkedList capped on add: once size reaches maxSize, add drops the oldest element first. With
 * maxSize 50 and 50 items, the 51st evicts the first.
 */
package com.lanvano.easycash.business.nsrender;

import java.util.LinkedList;

public class FixSizeLinkedList<T> extends LinkedList<T> {
    private final int maxSize;

    public FixSizeLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(T t) {
        // maxSize must be at least 1: with 0, the first add calls removeFirst on an empty list,
        // which throws NoSuchElementException.
        if (size() >= maxSize) {
            removeFirst();
        }
        return super.add(t);
    }
}
