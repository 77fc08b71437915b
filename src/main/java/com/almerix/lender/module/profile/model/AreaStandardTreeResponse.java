/*
 * Server result carrying a list of LabelBean entries in body.
 */
package com.almerix.lender.module.profile.model;

import com.almerix.lender.module.LabelBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.ArrayList;

@NoProguard
public class AreaStandardTreeResponse extends IdnBaseResult
{

    public ArrayList<LabelBean> body;

    @Override
    public boolean isSuccess()
    {
        // Success needs both the base result's success and a non-null list, so an empty list still
        // passes and only a missing one fails.
        return super.isSuccess() && body != null;
    }
}
