/*
 * Plain data holder that pairs a tip text with an int step, with a no-argument constructor and one
 * that sets both fields.
 */
package com.almerix.lender.module.livecheck.model;

public class AuthStepTipsInfo {
    public String tips;

    public int step;

    public AuthStepTipsInfo() {
    }

    public AuthStepTipsInfo(String tips, int step) {
        this.tips = tips;
        this.step = step;
    }
}
