/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.lanvano.easycash.utils;

public final class ReservedUtilReef {}
