package com.lanvano.idnbaselib.model.live;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * One liveness image waiting for upload: its key, its bytes and the file name it is stored
 * under. isOk turns true once the upload of this item has succeeded.
 */
@NoProguard
public class LiveUploadData implements Serializable {
    public String key;
    public byte[] value;
    public String fileName;
    public boolean isOk;

    public LiveUploadData(String key, byte[] value, String fileName) {
        this.key = key;
        this.value = value;
        this.fileName = fileName;
    }
}
