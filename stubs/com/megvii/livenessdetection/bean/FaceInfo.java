/*
 * Stand-in for the face info of the Megvii FaceID v2 detector (com.megvii.livenessdetection, not
 * served); not the real library.
 */
package com.megvii.livenessdetection.bean;

public class FaceInfo {
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    public float mouthOcclusion;
    public boolean faceTooLarge;
}
