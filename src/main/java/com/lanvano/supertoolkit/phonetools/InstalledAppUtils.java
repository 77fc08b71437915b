/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvano.supertoolkit.phonetools;

public class InstalledAppUtils {
}
