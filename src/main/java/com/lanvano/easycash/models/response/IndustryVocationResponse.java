/*
 * Response whose body is a list of labels; success also requires that list to be non-null, though
 * it may be empty.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.util.ArrayList;

public class IndustryVocationResponse extends IdnBaseResult {

    public ArrayList<LabelBean> body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
