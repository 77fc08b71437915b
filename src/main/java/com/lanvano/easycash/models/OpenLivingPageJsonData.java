/*
 * Single-field holder for a customer mobile number string.
 */
package com.lanvano.easycash.models;

@NoProguard
public class OpenLivingPageJsonData {
    /**
     * 客户的手机号码
     */
    public String mobileNumber;
}
