/*
 * Process-wide facade that forwards every call to a single IdCardRecognizer, built on the
 * application context so the Context passed to getInstance is not kept. startDetection saves the
 * token and loads the model into the detector that detectFrame uses. release shuts the recognizer
 * down and clears the singleton, so the next getInstance builds a fresh recognizer and detector.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;

public class IdCardSdk {
    private IdCardRecognizer recognizer;
    private Context context;
    private static IdCardSdk instance;

    private IdCardSdk(Context context) {
        this.context = context.getApplicationContext();
        this.recognizer = new IdCardRecognizer(this.context);
    }

    public static synchronized IdCardSdk getInstance(Context context) {
        if (instance == null) {
            instance = new IdCardSdk(context);
        }
        return instance;
    }

    public String getSdkVersion() {
        return "OCRIDCardIndonesia 1.3.0.1A";
    }

    public boolean startDetection(String biz_token, byte[] license) {
        return this.recognizer.startDetection(biz_token, license);
    }

    public void setConfig(DetectionConfig config) {
        this.recognizer.setConfig(config);
    }

    public void setCallback(RecognitionCallback callback) {
        this.recognizer.setCallback(callback);
    }

    /**
     * The fourth argument becomes the ImageFrame format value passed to the detector.
     */
    public void detectFrame(byte[] data, int width, int height, int orientation) {
        this.recognizer.detectFrame(data, width, height, orientation);
    }

    public void release() {
        this.recognizer.release();
        instance = null;
    }
}
