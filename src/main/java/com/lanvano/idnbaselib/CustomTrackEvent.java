/*
 * Holds a single mutable static string, found_xposed, used as a tracking event name.
 */
package com.lanvano.idnbaselib;

public class CustomTrackEvent {
    public static String foundXposedEvent = "found_xposed";
}
