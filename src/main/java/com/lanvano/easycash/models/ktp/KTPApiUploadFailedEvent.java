/*
 * Event for a failed KTP upload. It is built either from an error message or from an upload
 * result, and toJson turns whichever it holds into JSON through the shared Gson instance.
 */
package com.lanvano.easycash.models.ktp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.models.NoProguard;
import com.lanvano.idnbaselib.utils.GsonUtil;

@NoProguard
public class KTPApiUploadFailedEvent {

    @Nullable
    private UploadFrontIdCardInfo uploadFrontIdCardInfo;
    @Nullable
    public String errorMes;

    public KTPApiUploadFailedEvent(@NonNull String errorMes) {
        this.errorMes = errorMes;
    }

    public KTPApiUploadFailedEvent(UploadFrontIdCardInfo uploadFrontIdCardInfo) {
        this.uploadFrontIdCardInfo = uploadFrontIdCardInfo;
    }

    /**
     * Serializes only the held upload result when one exists, so errorMes is then left out.
     * Otherwise it serializes this event itself.
     */
    public String toJson() {
        if (uploadFrontIdCardInfo == null) {
            return GsonUtil.getGson().toJson(this);
        } else {
            return GsonUtil.getGson().toJson(uploadFrontIdCardInfo);
        }
    }

}
