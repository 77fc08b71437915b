/*
 * Declares ListFilterUtils, a public class with no fields or methods.
 */
package com.lanvano.easycash.utils;

public class ListFilterUtils {
}
