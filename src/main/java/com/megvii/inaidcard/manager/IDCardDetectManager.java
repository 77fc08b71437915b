/*
 * Singleton facade over IdCardDetectBridge in which each method forwards to the bridge, covering
 * init with an API key and license bytes, configuration, the result listener, per-frame detection,
 * the SDK version and release.
 */
package com.megvii.inaidcard.manager;

import android.content.Context;

import com.megvii.inaidcard.ocr.IdCardDetectBridge;

/**
 * <p>
 * ocr sdk管理类
 */
public class IDCardDetectManager {
    private static IDCardDetectManager mInstance;

    private IdCardDetectBridge mManager;

    private Context mContext;

    private IDCardDetectManager(Context context) {
        // Holds the application context so the singleton does not keep a caller's Activity alive.
        mContext = context.getApplicationContext();
        mManager = IdCardDetectBridge.getInstance(mContext);
    }

    public static synchronized IDCardDetectManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IDCardDetectManager(context);
        }
        return mInstance;
    }

    /**
     *
     * @param frameData 图片数据
     * @param width 图片宽
     * @param height 图片高
     * @param imageMode 图片格式，参考IDCardDetectConfig
     */
    public void detect(byte[] frameData,int width,int height,int imageMode) {
        // imageMode is expected to be one of the IDCardDetectConfig IMAGEMODE_ constants, 0 to 3.
        mManager.feedFrame(frameData, width, height, imageMode);
    }

    public String getSdkVersion() {
        return mManager.getVersion();
    }

    public boolean init(String apiKey, byte[] license) {
        return mManager.init(apiKey, license);
    }

    public void release() {
        mManager.release();

        // Clearing the instance makes the next getInstance build a fresh manager and fetch the
        // bridge again.
        mInstance = null;
    }

    public void setConfig(IDCardDetectConfig config) {
        mManager.setConfig(config);
    }

    public void setIDCardDetectListener(IDCardDetectListener listener) {
        mManager.setDetectListener(listener);
    }
}
