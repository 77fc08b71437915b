/*
 * Fills a shared EnvironmentInfoV2 record with Bluetooth and SIM details. Values guarded by a
 * runtime permission are read only when that permission is granted, and their fields are left
 * untouched otherwise. One instance is exposed through the nested holder class. Both update
 * methods write into the info field, so it must refer to a record before either one runs.
 */
package com.lanvano.supertoolkit.datacollection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;

public final class EnvironmentHelper {
    private EnvironmentInfoV2 info;

    @SuppressLint("MissingPermission")
    private void updateBluetoothInfo(Context context) {
        // Without the BLUETOOTH permission, blueMac keeps whatever it held before, which is an
        // empty string for a fresh record.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
            info.blueMac = DeviceUtils.getBluetoothAddress();
        }
    }

    @SuppressLint("HardwareIds")
    private void updateSimInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // From Android 10 (API 29) on, the SIM serial and subscriber id are not read, so
                // those two fields keep their previous values.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    info.simSerial = tm.getSimSerialNumber();
                    info.imsi = tm.getSubscriberId();
                }
                info.phoneNumber = tm.getLine1Number();
                info.voiceMail = tm.getVoiceMailNumber();
            }

            // The operator name, the country and the numeric operator code are read whether or not
            // READ_PHONE_STATE is granted.
            info.simOperator = tm.getSimOperatorName();
            info.countryIso = tm.getSimCountryIso();
            String operator = tm.getSimOperator();
            if (!TextUtils.isEmpty(operator)) {
                // operator code is MCC (3 digits) followed by MNC
                info.mcc = operator.substring(0, 3);
                // For an operator code of "310260", mcc becomes "310" and mnc becomes "260".
                info.mnc = operator.substring(3);
            }
            info.carrier = NetworkUtils.getCarrier(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JVM initializes this holder class on its first access, so the single instance is created
     * lazily and only once.
     */
    public static class EnvironmentHelperHolder {
        public static final EnvironmentHelper instance = new EnvironmentHelper();
    }

    private EnvironmentHelper() {
    }
}
