package com.cyteto.mobile.sdk.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Reads the operator codes of the SIM cards: the active one and, on dual-SIM devices, each slot.
 */
public final class DeviceUtils {

    /** MCC, MNC, country and operator name of one SIM; empty strings when unknown. */
    public static final class SimInfo {
        public final String MCC;
        public final String MNC;
        private final String countryName;
        private final String operatorName;

        SimInfo(String mcc, String mnc, String countryName, String operatorName) {
            this.MCC = mcc == null ? "" : mcc;
            this.MNC = mnc == null ? "" : mnc;
            this.countryName = countryName == null ? "" : countryName;
            this.operatorName = operatorName == null ? "" : operatorName;
        }

        public String getMCC() {
            return MCC;
        }

        public String getMNC() {
            return MNC;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getOperatorName() {
            return operatorName;
        }
    }

    private final Context context;

    private DeviceUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceUtils getInstance(Context context) {
        return new DeviceUtils(context);
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM the default data connection uses; its operator code is MCC (3 digits) + MNC. */
    public SimInfo activeSimOperator() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return new SimInfo("", "", "", "");
        }
        String operator = tm.getSimOperator();
        return fromOperator(operator, tm.getSimCountryIso(), tm.getSimOperatorName());
    }

    public boolean isDualSim() {
        TelephonyManager tm = telephony();
        return tm != null && tm.getPhoneCount() > 1;
    }

    public SimInfo getInfoSIM1() {
        return slotInfo(0);
    }

    public SimInfo getInfoSIM2() {
        return slotInfo(1);
    }

    /** Needs READ_PHONE_STATE; without it, or with the slot empty, the info is empty. */
    @SuppressLint("MissingPermission")
    private SimInfo slotInfo(int slot) {
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo info = sm == null ? null : sm.getActiveSubscriptionInfoForSimSlotIndex(slot);
            if (info != null) {
                String carrier = info.getCarrierName() == null ? "" : info.getCarrierName().toString();
                return new SimInfo(String.valueOf(info.getMcc()), String.format("%02d", info.getMnc()), info.getCountryIso(), carrier);
            }
        } catch (SecurityException ignored) {
        }
        return new SimInfo("", "", "", "");
    }

    private static SimInfo fromOperator(String operator, String country, String name) {
        if (operator == null || operator.length() < 5) {
            return new SimInfo("", "", country, name);
        }
        return new SimInfo(operator.substring(0, 3), operator.substring(3), country, name);
    }
}
