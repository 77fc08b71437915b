/*
 * Declares native detection and OCR calls, with both native libraries loaded when the class
 * initialises. Most calls work on a long handle from createApiHandle() that is freed with
 * releaseApiHandle(); loadModel, setConfig, doDetect and getOcrData take it, while getAttr and the
 * licence calls do not.
 */
package com.renlarel.lib.inaidcard.jni;

/**
 * 描述：本地检测
 */
public class IDCardDetect {
	static{
        // Loading happens in the static initialiser, so first use of the class fails with
        // UnsatisfiedLinkError if either library is missing.
        System.loadLibrary("csgindocardfaceEx");
	    System.loadLibrary("idcardEx");
    }
    public static native boolean loadModel(long handle, byte[] modelBuffer);
    /**
     * Takes an NV21 frame with its width, height, channel count and a direction value.
     */
    public static native int doDetect(long handle,byte[] nv21Buffer, int imgWidth, int imgHeight,
                                      int imgChannel, int dir);
    public static native long createApiHandle();
    public static native void releaseApiHandle(long handle);
    public static native String getOcrData(long handle, String imagePath);
    public static native float[] getAttr();
    public static native void setConfig(long handle, int ocr_min_width, int[] imageSizeArray,
                                        float[] tilRatio, float tilRatioMin, float tilRatioMax,
                                        boolean liveEnable, boolean blurEnable, boolean flareEnable);

    public static native String nativeGetContext(String licence, String aId, String cId);
    public static native boolean nativeSetLicence(String licence);
    public static native long nativeGetExpireTime(String licence);
}
