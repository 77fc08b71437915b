package com.lanvano.supertoolkit.formattools;

/**
 * Declares an empty public class with no fields or methods.
 */
public class MoneyUtils {
}
