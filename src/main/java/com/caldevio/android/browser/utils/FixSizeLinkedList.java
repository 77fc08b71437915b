/*
 * A LinkedList that drops its oldest element whenever add(T) finds it already full, so the newest
 * maxSize entries stay.
 */
package com.caldevio.android.browser.utils;

import java.util.LinkedList;

public class FixSizeLinkedList<T> extends LinkedList<T> {
    private final int maxSize;

    public FixSizeLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 如果容量大于等于 maxSize 则先执行删除第一个元素，再将要插入的元素添加至列表之后
     * @param element 插入的元素
     */
    @Override
    public boolean add(T element) {
        // Only add(T) keeps the bound, and other inherited inserts such as addLast, add(int, T)
        // and addAll do not; with maxSize 0 or less, an add on an empty list throws
        // NoSuchElementException from removeFirst.
        if (size() >= maxSize) {
            removeFirst();
        }
        return super.add(element);
    }
}
