/*
 * Server result whose body holds a modifyStatus string, reported as failed when the base result
 * fails or body is null.
 */
package com.almerix.lender.module.profile.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class CanModifyInformationResponse extends IdnBaseResult
{

    public CanModifyInformationData body;

    @Override
    public boolean isSuccess()
    {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class CanModifyInformationData implements Serializable
    {

        /**
         * The annotation is kept only in source and lists no allowed values, so any string can
         * arrive here.
         */
        @ModifyInformationStatus
        public String modifyStatus;
    }

}
