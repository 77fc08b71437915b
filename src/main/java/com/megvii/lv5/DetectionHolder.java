/*
 * Holds one mutable DetectionResult reference that code can fill in and read later.
 */
package com.megvii.lv5;

public class DetectionHolder {
    public DetectionResult result;
}
