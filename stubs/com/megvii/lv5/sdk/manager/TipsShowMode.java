/*
 * Stand-in for the Megvii FaceID v5 tips setting (com.megvii.lv5.sdk, not served); not the real
 * library.
 */
package com.megvii.lv5.sdk.manager;

public enum TipsShowMode {
    MODE_LONG
}
