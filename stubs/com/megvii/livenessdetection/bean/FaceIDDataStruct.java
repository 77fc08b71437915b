/*
 * Stand-in for the result data of the Megvii FaceID v2 detector (com.megvii.livenessdetection, not
 * served); not the real library. Empty until a detection has run.
 */
package com.megvii.livenessdetection.bean;

import java.util.HashMap;
import java.util.Map;

public class FaceIDDataStruct {
    public String delta;
    public Map<String, byte[]> images = new HashMap<>();
}
