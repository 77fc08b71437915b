/*
 * Stand-in for the Megvii FaceID v5 detection callbacks (com.megvii.lv5.sdk, not served); not the
 * real library.
 */
package com.megvii.lv5.sdk.manager;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

public interface MegLiveDetectListener {
    void onPreDetectFinish(int errorCode, String errorMessage);

    void onDetectFinish(int errorCode, String errorMessage, String bizToken);

    void onLivenessFileCallback(String livenessFilePath);

    void onLivenessLocalFileCallBack(MegliveLocalFileInfo info);
}
