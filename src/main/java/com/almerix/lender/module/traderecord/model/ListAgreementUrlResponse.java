/*
 * Carries the server reply with agreement URLs and flattens them into a list of plain strings for
 * callers.
 */
package com.almerix.lender.module.traderecord.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NoProguard
public class ListAgreementUrlResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public class Body implements Serializable {
        public List<UrlBean> urlListResponse;

        /**
         * Builds a new list on each call and keeps the reply order. Each entry contributes its
         * url, including a null one.
         */
        public ArrayList<String> getAgreementUrlList() {
            ArrayList<String> urlList = new ArrayList<>();
            for (UrlBean urlBean : urlListResponse) {
                urlList.add(urlBean.url);
            }
            return urlList;
        }
    }

    @NoProguard
    public class UrlBean implements Serializable {
        public String url;
    }

    /**
     * Success also requires a non-null body.
     */
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
