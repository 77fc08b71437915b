/*
 * Holds a personal balance prompt as public fields with no logic; the amounts stay strings.
 */
package com.almerix.lender.module.launch.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class PersonalBalancePrompt {
    public boolean showQuestionMark;
    public String amountLower;
    public String amountUpper;
    public String workDays;
}
