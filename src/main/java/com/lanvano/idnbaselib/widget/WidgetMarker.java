/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.lanvano.idnbaselib.widget;

public final class WidgetMarker {
}
