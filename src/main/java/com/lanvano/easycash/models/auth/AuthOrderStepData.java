/*
 * Serializable auth step with a web URL, a description, hex and a progress-bar hiding flag.
 */
package com.lanvano.easycash.models.auth;

import java.io.Serializable;

public class AuthOrderStepData implements Serializable{

    public String webAuthUrl;

    public Integer hex;

    public String desc;

    public boolean hideInProgressBar;

}
