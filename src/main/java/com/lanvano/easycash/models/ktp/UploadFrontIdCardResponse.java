/*
 * Upload response that counts as successful only when the base result succeeds and the body
 * carries a non-empty imgKey.
 */
package com.lanvano.easycash.models.ktp;

import android.text.TextUtils;

import com.lanvano.easycash.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

@NoProguard
public class UploadFrontIdCardResponse extends IdnBaseResult {
    public UploadFrontIdCardInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() &&
                body != null && !TextUtils.isEmpty(body.imgKey);
    }
}
