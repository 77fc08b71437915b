/*
 * Reports which authentication steps the user has finished and which remain, as lists of step
 * names.
 */
package com.almerix.lender.module.rdl.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 认证流程完成状态
 */
@NoProguard
public class AuthStepResponse extends IdnBaseResult {

    public Body body;

    /**
     * Compares the enum's name() with the strings in finishedAuthSteps; reads body without a null
     * check, so call it only after isSuccess returns true.
     */
    public boolean isFinishAuthStep(AuthStepType stepType) {
        if (!CollectionUtils.isEmpty(body.finishedAuthSteps)
                && body.finishedAuthSteps.contains(stepType.name())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSuccess() {
        // Adds a body check so a successful result always has step lists to read.
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class Body implements Serializable {
        //已完成的认证
        public List<String> finishedAuthSteps;
        //未完成的认证
        public List<String> notFinishedAuthSteps;
    }

}
