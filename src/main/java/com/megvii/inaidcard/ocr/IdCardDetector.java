/*
 * Wraps a native detection handle from IDCardDetect. init creates the handle, loadModel feeds it
 * model bytes, configure sets the crop and thresholds, detect runs it on one frame, and
 * getOcrResult and getAttributes read results; release frees the handle. While nativeHandle is
 * zero, the handle-dependent methods return false, -1, null or an empty string, or do nothing. A
 * static helper also formats the Wi-Fi IPv4 address.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.renlarel.lib.inaidcard.jni.IDCardDetect;

public class IdCardDetector {

    private long nativeHandle;

    /**
     * Uses the same lowest-byte-first octet conversion as DeviceInfoBuilder.buildHeaders.
     */
    static public String getLocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        String ipString = String.valueOf(
                (ip & 0xFF) + "." +
                ((ip >> 8 ) & 0xFF) + "." +
                ((ip >> 16 ) & 0xFF) + "." +
                (ip >> 24 & 0xFF));
        return ipString;
    }

    public void release() {
        if (nativeHandle == 0) {
            return;
        }

        IDCardDetect.releaseApiHandle(nativeHandle);

        // Resetting to zero lets init create a new handle and makes a repeated release return
        // early.
        nativeHandle = 0;
    }

    public float[] getAttributes() {
        if (nativeHandle == 0) {
            return null;
        }

        // getAttr takes no handle argument; the handle only gates whether it is called.
        return IDCardDetect.getAttr();
    }

    public boolean init() {
        // Returns false if a handle already exists, so release must run before init can create a
        // new one.
        if (nativeHandle != 0) {
            return false;
        }

        nativeHandle = IDCardDetect.createApiHandle();
        // A zero from createApiHandle counts as a failed creation, and the field stays zero.
        if (nativeHandle == 0) {
            return false;
        }

        return true;
    }

    public boolean loadModel(byte[] config) {
        if (nativeHandle == 0) {
            return false;
        }

        return IDCardDetect.loadModel(nativeHandle, config);
    }

    public int detect(byte[] data, int width, int height, int format, int orientation) {
        if (nativeHandle == 0) {
            return -1;
        }

        return IDCardDetect.doDetect(nativeHandle, data, width, height, format, orientation);
    }

    public void configure(Rect cropRatio, int side, float[] detectCenter, float inspireSharpness, float inspireGlare, boolean cropScale, boolean needRetry, boolean needClearPortrait) {
        if (nativeHandle == 0) {
            return;
        }

        // The Rect is flattened into an int array in left, top, right, bottom order, and the side
        // is passed before that array; a null Rect throws NullPointerException.
        IDCardDetect.setConfig(nativeHandle, side, new int[]{cropRatio.left, cropRatio.top, cropRatio.right, cropRatio.bottom}, detectCenter, inspireSharpness, inspireGlare, cropScale, needRetry, needClearPortrait);
    }

    public String getOcrResult(String taskId) {
        if (nativeHandle == 0) {
            return "";
        }

        return IDCardDetect.getOcrData(nativeHandle, taskId);
    }
}
