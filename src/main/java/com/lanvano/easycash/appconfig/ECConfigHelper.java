/*
 * Gives package code the ECConfig currently held by the user session; it cannot be instantiated.
 */
package com.lanvano.easycash.appconfig;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.models.ECConfig;

class ECConfigHelper {

    private ECConfigHelper() {
    }

    static ECConfig getConfig() {
        return EasyCashApplication.getInstance().getUserSession().getEcConfig();
    }
}
