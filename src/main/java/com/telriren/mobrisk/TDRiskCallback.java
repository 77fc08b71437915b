package com.telriren.mobrisk;

/**
 * Receives the black box asked for with TDRisk.getBlackBox(callback); "" when none could be made.
 */
public interface TDRiskCallback {
    void onEvent(String blackBox);
}
