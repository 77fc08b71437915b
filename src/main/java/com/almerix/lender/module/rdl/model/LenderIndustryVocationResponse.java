/*
 * Returns industry and vocation choices as LabelBean entries, and counts as successful only when
 * the base result succeeds and the list is not null.
 */
package com.almerix.lender.module.rdl.model;

import com.almerix.lender.module.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.ArrayList;

/**
 * Get all industry and vocation
 */
@NoProguard
public class LenderIndustryVocationResponse extends IdnBaseResult {

    public ArrayList<LabelBean> body;


    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

}
