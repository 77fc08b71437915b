/*
 * Agreement URL response; success requires a body, and Body flattens its url beans into a plain
 * string list.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NoProguard
public class ListAgreementUrlLoanResponse extends IdnBaseResult {

    public Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    /**
     * Body and UrlBean are inner, non-static classes, so each instance holds a reference to an
     * enclosing response.
     */
    @NoProguard
    public class Body implements Serializable {
        public List<UrlBean> urlListResponse;

        /**
         * Copies each bean's url in order, nulls included; urlListResponse must be non-null.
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

}
