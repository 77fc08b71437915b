package com.almerix.lender.module.livecheck.model;

import android.util.Base64;

import com.caldevio.android.bananalibrary.models.NoProguard;
import com.lanvano.idnbaselib.model.live.LiveUploadData;

import java.io.Serializable;

@NoProguard
public class LiveDetectionEvent implements Serializable {
    public boolean result;
    /**
     * It is encoded in base64, which can be directly used for the 'src' attribute of the 'img' tag on the web page.
     */
    public String faceImageToWeb;
    public LiveUploadData liveUploadData;
    

    public LiveDetectionEvent(boolean isSuccess) {
        result = isSuccess;
    }

    public void setFaceImageToWeb(byte[] data) {
       // Base64.DEFAULT wraps its output with newlines, and these are removed so the data URI
       // stays one unbroken string.
       String base64String = Base64.encodeToString(data, Base64.DEFAULT).replaceAll("\n", "");
        // The prefix labels the bytes as JPEG, so callers must pass JPEG data.
        this.faceImageToWeb = "data:image/jpeg;base64," + base64String;
    }

}
