package com.lanvano.idnbaselib.utils;

/**
 * Declares no members, so it holds no state and does nothing.
 */
public class ECAndroidBug5497Workaround {

}
