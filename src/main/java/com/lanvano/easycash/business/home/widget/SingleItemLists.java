/*
 * Wraps one object in a read-only list; a null item throws NullPointerException.
 */
package com.lanvano.easycash.business.home.widget;

import java.util.List;

public final class SingleItemLists {

    public static List of(Object item) {
        Object[] elements = { item };
        return UnmodifiableArrayLists.toUnmodifiableList(elements);
    }
}
