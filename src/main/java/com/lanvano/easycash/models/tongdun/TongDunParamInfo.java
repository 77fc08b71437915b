/*
 * Serializable bundle of an identity code, a real name, a mobile number and a passback string.
 */
package com.lanvano.easycash.models.tongdun;

import java.io.Serializable;

public class TongDunParamInfo implements Serializable {
    public String identityCode;
    public String realName;
    public String mobile;
    public String passbackParams;
}
