/*
 * Adapts the card detection engine, IdCardSdk, to the public listener API through one shared
 * bridge. Each call forwards to IdCardSdk for the stored context. Engine callbacks come back to
 * this object, which converts raw results with IdCardResultConverter and hands them to the last
 * registered listener. setDetectListener must run before detection for any event to arrive, and
 * release drops the shared bridge.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;

import com.megvii.inaidcard.manager.IDCardDetectConfig;
import com.megvii.inaidcard.manager.IDCardDetectListener;
import com.megvii.inaidcard.manager.IDCardResult;

public class IdCardDetectBridge implements RecognitionCallback {
    private static IdCardDetectBridge instance;
    private IDCardDetectListener listener;
    private Context context;

    private IdCardDetectBridge(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The context from the first call, or the first call after release, is kept; later contexts
     * are ignored.
     */
    public static synchronized IdCardDetectBridge getInstance(Context context) {
        if (instance == null) {
            instance = new IdCardDetectBridge(context);
        }
        return instance;
    }

    public void release() {
        IdCardSdk.getInstance(this.context).release();
        instance = null;
    }

    public String getVersion() {
        return IdCardSdk.getInstance(this.context).getSdkVersion();
    }

    public boolean init(String modelPath, byte[] ocrCropImage) {
        return IdCardSdk.getInstance(this.context).startDetection(modelPath, ocrCropImage);
    }

    public void setConfig(IDCardDetectConfig config) {
        DetectionConfig internalConfig = null;
        if (config != null) {
            internalConfig = IdCardResultConverter.toInternalConfig(config);
        }
        IdCardSdk.getInstance(this.context).setConfig(internalConfig);
    }

    public void feedFrame(byte[] nv21, int width, int height, int orientation) {
        IdCardSdk.getInstance(this.context).detectFrame(nv21, width, height, orientation);
    }

    public void setDetectListener(IDCardDetectListener listener) {
        this.listener = listener;
        // Registers this bridge with the engine, not the listener, so results are converted before
        // they reach the listener.
        IdCardSdk.getInstance(this.context).setCallback(this);
    }

    @Override
    public void onStarted() {
        if (this.listener != null) {
            this.listener.onDetectStart();
        }
    }

    @Override
    public void onError(int errorCode) {
        // Engine error codes reach the listener as onProcess calls.
        if (this.listener != null) {
            this.listener.onProcess(errorCode);
        }
    }

    @Override
    public void onResult(IdCardRawResult rawResult) {
        if (this.listener != null) {
            IDCardResult converted = null;
            // A null raw result is passed on to the listener as null rather than dropped.
            if (rawResult != null) {
                converted = IdCardResultConverter.toResult(rawResult);
            }
            this.listener.onDetectFinish(converted);
        }
    }
}
