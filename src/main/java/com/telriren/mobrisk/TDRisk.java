package com.telriren.mobrisk;

import android.app.Application;
import android.content.Context;

import com.telriren.BlackBoxCallbackAdapter;
import com.telriren.RiskEngine;
import com.telriren.TDRiskSdkBridge;

/**
 * The device black box the app sends with its requests. initWithOptions starts the risk engine;
 * getBlackBox reads the black box, waiting for the engine, or hands it to a callback once made.
 * Everything goes through TDRiskSdkBridge.
 */
public final class TDRisk {
    public static final String COUNTRY_IDNA = "idna";

    static {
        // The engine the bridge calls is the one this build holds.
        TDRiskSdkBridge.sdkClass = RiskEngine.class;
    }

    private TDRisk() {
    }

    public static final class Builder {
        private String partnerCode;
        private String appName;
        private String appKey;
        private String country;

        public Builder partnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        TDRiskOption build() {
            return new TDRiskOption(partnerCode, appName, appKey, country);
        }
    }

    public static void initWithOptions(Context context, Builder builder) {
        TDRiskSdkBridge.init((Application) context.getApplicationContext(), builder.build());
    }

    /** Blocks until the engine has made the black box; "" when it could not. */
    public static String getBlackBox() {
        TDDeviceInfo info = TDRiskSdkBridge.getDeviceInfo();
        return info == null || info.getBlackBox() == null ? "" : info.getBlackBox();
    }

    public static void getBlackBox(TDRiskCallback callback) {
        TDRiskSdkBridge.registerCallback(new BlackBoxCallbackAdapter(callback));
    }
}
