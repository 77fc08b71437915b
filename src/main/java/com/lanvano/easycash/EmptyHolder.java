/*
 * Declares an empty, final class with no members that cannot be subclassed.
 */
package com.lanvano.easycash;

public final class EmptyHolder {
}
