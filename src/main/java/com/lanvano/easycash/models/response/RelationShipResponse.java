/*
 * Relationship option lists. isSuccess requires a body, but either list inside it can still be
 * null or empty.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.ArrayList;

public class RelationShipResponse extends IdnBaseResult {

    public RelationBean body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public static class RelationBean {

        public ArrayList<LabelBean> first;
        public ArrayList<LabelBean> second;
    }

}
