/*
 * Holds a single global static flag, enabled, which starts out false.
 */
package com.caldevio.android.bananalibrary;

public class BananaCore {

	public static boolean enabled;
}
