/*
 * Static helpers, callable from Java, for null-tolerant checks on collections and maps.
 */
package com.caldevio.android.browser.utils

object CollectionUtils {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean {
        return collection.isNullOrEmpty()
    }

    @JvmStatic
    fun <T> isEqual(list1: List<T>, list2: List<T>): Boolean {
        // Lists are equal only when their sizes match and each pair at the same index is equal by
        // equals(), so two empty lists count as equal.
        if (list1.size != list2.size) return false

        repeat(list1.size) {
            if (list1[it] != list2[it]) return false
        }

        return true
    }

    @JvmStatic
    fun isNull(collection: Collection<*>): Boolean {
        // An empty collection also gives true, because all() holds when there are no elements.
        return collection.all { it == null }
    }

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean {
        // isEmpty returns true for null first, so the !! only runs on a non-null collection; for
        // example [null, null] gives true.
        if (isEmpty(collection) || isNull(collection!!)) {
            return true
        }
        return false
    }

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean {
        return map.isNullOrEmpty()
    }
}
