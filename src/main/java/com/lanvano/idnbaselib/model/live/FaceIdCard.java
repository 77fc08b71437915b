/*
 * Serializable bundle of liveness detection output: source, a fail flag, delta, liveness id, a
 * base64 string, a biz token, a file path and raw image bytes by key.
 */
package com.lanvano.idnbaselib.model.live;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@NoProguard
public class FaceIdCard implements Serializable {
    public String source;
    public boolean isDetectionFail;
    public String delta;
    public String livenessId;
    public String livenessBase64Str;
    public String bizToken;
    public String livenessFilePath;
    public Map<String, byte[]> liveImageDatum = new HashMap<>();

    /**
     * Builds a string map of every field except liveImageDatum. Each value is concatenated with an
     * empty string, so a null field becomes the text "null" and booleans become "true" or "false".
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source + "");
        map.put("isDetectionFail", isDetectionFail + "");
        map.put("delta", delta + "");
        map.put("livenessId", livenessId + "");
        map.put("livenessBase64Str", livenessBase64Str + "");
        map.put("bizToken", bizToken + "");
        map.put("livenessFilePath", livenessFilePath + "");
        return map;
    }
}
