/*
 * Declares an empty final class with no members or behavior.
 */
package com.lanvano.easycash.widght.home;

public final class HomeWidgetPlaceholder {

}
