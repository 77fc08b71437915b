/*
 * Home screen response that also stores its own raw JSON on the body; isSuccess adds no body
 * check.
 */
package com.lanvano.easycash.models.response;

import android.text.TextUtils;

import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.idnbaselib.model.IdnBaseResult;

public class HomeResponse extends IdnBaseResult {
    public HomeBody body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    /**
     * Copies the raw JSON onto body.originJsonString only when the text is non-empty and body is
     * already set; if body is still null, nothing is copied.
     */
    @Override
    public void setJsonData(String jsonData) {
        super.setJsonData(jsonData);
        if (!TextUtils.isEmpty(jsonData) && body != null) {
            body.originJsonString = jsonData;
        }
    }
}
