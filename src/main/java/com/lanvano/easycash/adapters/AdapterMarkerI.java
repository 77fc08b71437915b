/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.lanvano.easycash.adapters;

public final class AdapterMarkerI {
}
