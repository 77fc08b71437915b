/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.lanvano.easycash.business.screenshotprotect;

public final class ScreenShotProtectMarkerA {}
