/*
 * Holds string constants naming what triggered an automatic jump; the private constructor keeps
 * the class from being instantiated.
 */
package com.lanvano.easycash.models.home;

public class AutoJumpTriggerSource {

    public static final String REFRESH = "refresh";
    public static final String REFRESH_V2 = "refreshV2";
    public static final String REFRESH_V3 = "refreshV3";

    public static final String CREDIT_STATUS_V2 = "creditStatusV2";
    public static final String CREDIT_STATUS_V3 = "creditStatusV3";

    private AutoJumpTriggerSource(){}
}
