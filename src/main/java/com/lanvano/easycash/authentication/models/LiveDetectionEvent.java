/*
 * Result of a liveness step passed between screens: a pass/fail flag and optional data, which is
 * either a response serialized to JSON or a JPEG data URI. With the single-flag constructor, data
 * stays null.
 */
package com.lanvano.easycash.authentication.models;

import android.util.Base64;

import com.caldevio.android.bananalibrary.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.utils.GsonUtil;

import java.io.Serializable;

@NoProguard
public class LiveDetectionEvent implements Serializable {
    public boolean result;
    public String data;

    public LiveDetectionEvent(boolean result) {
        this.result = result;
    }

    public LiveDetectionEvent(boolean result, IdnBaseResult response) {
        this.result = result;
        this.data = GsonUtil.toJson(response);
    }

    public LiveDetectionEvent(boolean result, String imageBase64) {
        this.result = result;
        this.data = "data:image/jpeg;base64," + imageBase64;
    }

    public LiveDetectionEvent(boolean result, byte[] imageBytes) {
        this.result = result;
        // Base64.DEFAULT inserts line breaks in long output; removing them keeps the data URI on
        // one line, the same form as the string constructor.
        this.data = "data:image/jpeg;base64," + Base64.encodeToString(imageBytes,
                Base64.DEFAULT).replaceAll("\n", "");
    }
}
