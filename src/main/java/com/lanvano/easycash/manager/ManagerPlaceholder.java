/*
 * Holds only an empty final class with no fields or methods.
 */
package com.lanvano.easycash.manager;

public final class ManagerPlaceholder {
}
