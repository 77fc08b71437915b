/*
 * Copies an array into a new ArrayList and returns a read-only view of it. A null element throws
 * NullPointerException, and an empty array gives an empty list.
 */
package com.lanvano.easycash.business.home.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UnmodifiableArrayLists {

    public static List toUnmodifiableList(Object[] src) {
        ArrayList list = new ArrayList<>(src.length);
        for (Object s : src) {
            list.add(Objects.requireNonNull(s));
        }
        return Collections.unmodifiableList(list);
    }
}
