/*
 * Two config kinds, NORMAL and AB, stored on each Config.
 */
package com.lanvano.idnbaselib.configmanager;

public enum ConfigType {
    NORMAL, AB
}
