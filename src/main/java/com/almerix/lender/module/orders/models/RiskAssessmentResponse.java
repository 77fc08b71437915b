/*
 * Risk assessment response with four check results kept as raw text and not interpreted here;
 * success requires a body, but riskAssessment inside may still be null.
 */
package com.almerix.lender.module.orders.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class RiskAssessmentResponse extends IdnBaseResult {

    public Body body;

    @Override public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class Body {
        public RiskAssessment riskAssessment;
    }

    @NoProguard
    public static class RiskAssessment {
        public String ktp;
        public String livenessDetection;
        public String creditInvestigation;
        public String antiFraud;
    }
}
