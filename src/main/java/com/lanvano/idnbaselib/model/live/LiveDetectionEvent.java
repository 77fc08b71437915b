/*
 * Carries a liveness outcome flag plus a face image or a base result meant for a web page. The
 * constructors and setFaceImageToWeb fill faceImageToWeb either as a JPEG data URI or as the JSON
 * of an IdnBaseResult. liveUploadPic is never set by any of them.
 */
package com.lanvano.idnbaselib.model.live;

import android.util.Base64;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class LiveDetectionEvent implements Serializable {
    public boolean result;
    public byte[] liveUploadPic;
    public String faceImageToWeb;
    public IdnBaseResult idnBaseResult;

    public LiveDetectionEvent(boolean result) {
        this.result = result;
    }

    /**
     * Encodes the bytes as base64 and strips the newlines that Base64.DEFAULT inserts, giving a
     * single-line data URI.
     */
    public void setFaceImageToWeb(byte[] picBytes) {
        this.faceImageToWeb = "data:image/jpeg;base64," + Base64.encodeToString(picBytes, Base64.DEFAULT).replaceAll("\n", "");
    }

    /**
     * Here faceImageToWeb holds the JSON of the result, not an image URI.
     */
    public LiveDetectionEvent(boolean result, IdnBaseResult idnBaseResult) {
        this.result = result;
        this.idnBaseResult = idnBaseResult;
        this.faceImageToWeb = GsonUtil.toJson(idnBaseResult);
    }

    /**
     * base64Str is appended as given, with no newline stripping or validation.
     */
    public LiveDetectionEvent(boolean result, String base64Str) {
        this.result = result;
        this.faceImageToWeb = "data:image/jpeg;base64," + base64Str;
    }

    /**
     * Uses the same encoding as setFaceImageToWeb, yielding a "data:image/jpeg;base64," string
     * without line breaks.
     */
    public LiveDetectionEvent(boolean result, byte[] liveBitmap) {
        this.result = result;
        this.faceImageToWeb = "data:image/jpeg;base64," + Base64.encodeToString(liveBitmap, Base64.DEFAULT).replaceAll("\n", "");
    }

}
