/*
 * Experiment config for the login screen, with static helpers that each read the current
 * login_input_display_type config afresh and supply their own answer when it is null.
 */
package com.lanvano.easycash.account.model;

import android.text.TextUtils;

import com.lanvano.easycash.appconfig.EasyCashConfigs;

import java.io.Serializable;

public class LoginAndRegisterExpConfig implements Serializable {

    public String version = "A";

    public String webUrl = "";

    public static String toJsonString(){
        LoginAndRegisterExpConfig config = EasyCashConfigs.login_input_display_type.getConfig(true);
        // With no config the three helpers differ: toJsonString gives version A with an empty URL,
        // getVersion gives an empty string, and isVersionA gives true.
        if (config == null) {
            return "{\"version\":\"A\",\"webUrl\":\"\"}";
        }
        return "{\"version\":\"" + config.version + "\",\"webUrl\":\"" + config.webUrl + "\"}";
    }

    public static String getVersion() {
        LoginAndRegisterExpConfig config = EasyCashConfigs.login_input_display_type.getConfig(true);
        if (config == null) {
            return "";
        }
        return config.version;
    }

    public static boolean isVersionA() {
        LoginAndRegisterExpConfig config = EasyCashConfigs.login_input_display_type.getConfig(true);
        if (config == null) {
            return true;
        }
        return TextUtils.equals("A", config.version);
    }

}
