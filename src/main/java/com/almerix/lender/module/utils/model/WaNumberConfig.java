/*
 * Holds two contact numbers with built-in defaults until other values are assigned.
 */
package com.almerix.lender.module.utils.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class WaNumberConfig {
    public String waNumber = "+62 800-0000-0000"; // default number
    public String wechatNumber = "100000000";
}
