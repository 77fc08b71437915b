/*
 * Declares a public class with no members.
 */
package com.lanvano.supertoolkit.sensortools;

public class SensorUtil {
}
