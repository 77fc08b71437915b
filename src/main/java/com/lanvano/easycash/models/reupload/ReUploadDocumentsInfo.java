/*
 * Builds one document entry for a re-upload: the constructor sets name to the UpLoadPicType
 * constant's name and starts an empty map for putData to fill.
 */
package com.lanvano.easycash.models.reupload;

import com.lanvano.easycash.models.enums.UpLoadPicType;

import java.util.HashMap;

public class ReUploadDocumentsInfo {

    /**
     * Key for the front image entry in data.
     */
    public static final String FRONT_IMAGE = "frontImage";

    public String name;
    public HashMap<String, String> data;

    public ReUploadDocumentsInfo(UpLoadPicType type) {
        name = type.name();
        data = new HashMap<>();
    }

    /**
     * Putting the same key again replaces its earlier value, as HashMap.put does.
     */
    public void putData(String key, String value) {
        data.put(key, value);
    }
}
