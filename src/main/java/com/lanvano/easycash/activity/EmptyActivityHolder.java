/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanvano.easycash.activity;

public final class EmptyActivityHolder {
}
