/*
 * Holds a face comparison result as a JSON string and pulls the best image out of it.
 */
package com.lanvano.idnbaselib.model.live;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class FaceComparisonResult implements Serializable {
    public String result;
    public String livingSource;

    /**
     * Parses result with Gson into FaceImageResult and returns imageBest. It returns null when
     * result is null or imageBest is empty, while malformed JSON throws instead.
     */
    public String getImageBestStr() {
        FaceImageResult imageBest = new Gson().fromJson(result, FaceImageResult.class);
        if (imageBest != null && !TextUtils.isEmpty(imageBest.imageBest)) {
            return imageBest.imageBest;
        }
        return null;
    }
}
