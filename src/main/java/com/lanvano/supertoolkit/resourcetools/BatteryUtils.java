/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvano.supertoolkit.resourcetools;

public class BatteryUtils {
}
