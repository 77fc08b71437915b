/*
 * Forwards calls to an SDK implementation class that is found by name at runtime and reached
 * through reflection on its static methods. init turns a TDRiskOption into a map of settings,
 * registerCallback hands the adapter over as an InvocationHandler, and getDeviceInfo converts the
 * returned map into a TDDeviceInfo. Each entry point loads the class lazily under a class-level
 * lock, so whichever runs first does the lookup. Failures pass through handleReflectionError,
 * which rethrows lookup errors and errors thrown by the target as unchecked exceptions. Class
 * names, method names and map keys are hex-encoded constants unmasked by decode.
 */
package com.telriren;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.telriren.mobrisk.TDDeviceAPIStatus;
import com.telriren.mobrisk.TDDeviceInfo;
import com.telriren.mobrisk.TDDeviceInfoCallbackAdapter;
import com.telriren.mobrisk.TDRiskOption;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class TDRiskSdkBridge {

    // SDK implementation class, loaded lazily by reflection
    public static Class sdkClass;

    public static void init(Application application, TDRiskOption tDRiskOption) {
        Method declaredMethod;
        try {
            // Locking on the class keeps concurrent first calls from racing on sdkClass; the same
            // guarded block repeats in each entry point.
            synchronized (TDRiskSdkBridge.class) {
                if (sdkClass == null) {
                    sdkClass = Class.forName(decode(124, "3a2e206178242524253223242838382423626d2d28343f242f687f392f2b22604a292e04202938"));
                }
            }
            HashMap options = buildOptions(tDRiskOption);
            Class cls = sdkClass;
            String methodName = decode(28, "3045455f617c5f5e657d465f44435f");
            Class[] clsArr = {Context.class, Map.class};
            declaredMethod = cls.getDeclaredMethod(methodName, clsArr);
            // setAccessible allows a non-public method to be called, and the null receiver passed
            // to invoke works only because the target is static.
            declaredMethod.setAccessible(true);
            Object[] objArr = {application, options};
            declaredMethod.invoke(null, objArr);
        } catch (Throwable th) {
            // Throwables other than the reflection types handled there are swallowed, so init can
            // return normally without having initialised the SDK.
            handleReflectionError(th);
        }
    }

    /**
     * Three identity fields are always put, even when null; optional strings are added only when
     * non-empty and numeric options only when non-zero, so the SDK sees missing keys rather than
     * defaults.
     */
    public static HashMap buildOptions(TDRiskOption tDRiskOption) {
        HashMap hashMap = new HashMap();
        hashMap.put(decode(53, "297a786d7a7c465767606a"), tDRiskOption.getPartner());
        hashMap.put(decode(39, "3a756362637f72"), tDRiskOption.getCountry());
        hashMap.put(decode(123, "3834250a112b39"), tDRiskOption.getAppKey());
        // Calling equals on the decoded constant keeps a null platform from throwing; any platform
        // that does not match gets the other fixed value under the same kind of key.
        if (decode(61, "29726371").equals(tDRiskOption.getPlatform())) {
            hashMap.put(decode(19, "295140585f445052"), decode(32, "296f7e6c"));
        } else {
            hashMap.put(decode(75, "29091800071c080a"), decode(21, "2a594b59"));
        }
        if (!TextUtils.isEmpty(tDRiskOption.getCustomUrl())) {
            hashMap.put(decode(44, "3a64747569704058756c"), tDRiskOption.getCustomUrl());
        }
        if (!TextUtils.isEmpty(tDRiskOption.getDomain())) {
            hashMap.put(decode(65, "3d141d131718"), tDRiskOption.getDomain());
        }
        if (!TextUtils.isEmpty(tDRiskOption.getAppName())) {
            hashMap.put(decode(94, "3811002f310f0c08"), tDRiskOption.getAppName());
        }
        if (!TextUtils.isEmpty(tDRiskOption.getChannel())) {
            hashMap.put(decode(89, "3a0c0e08070c0e"), tDRiskOption.getChannel());
        }
        if (!TextUtils.isEmpty(tDRiskOption.getCollectLevel())) {
            hashMap.put(decode(29, "3a4f40434a455468704a50504a"), tDRiskOption.getCollectLevel());
        }
        // Zero counts as unset here and in the next two checks, so no key is added for it.
        if (tDRiskOption.getHttpTimeOut() != 0) {
            hashMap.put(decode(115, "31312d290206302925171d372c"), tDRiskOption.getHttpTimeOut());
        }
        if (tDRiskOption.getBlackBoxMaxSize() != 0) {
            hashMap.put(decode(88, "3b080b040e0f0b1121340a1f0d1c1519"), tDRiskOption.getBlackBoxMaxSize());
        }
        if (tDRiskOption.getWaitTime() != 0) {
            hashMap.put(decode(37, "2e6d73665050667f73"), tDRiskOption.getWaitTime());
        }
        // These three are put unconditionally, so their keys exist even when the option values are
        // null or zero.
        hashMap.put(decode(93, "361c071e050232310f111b"), tDRiskOption.getOptionsMask());
        hashMap.put(decode(121, "3a3121203c2515152f3127352125"), tDRiskOption.getCustomMessage());
        hashMap.put(decode(117, "292936203a3d3c000026223e"), tDRiskOption.getProductType());
        return hashMap;
    }

    public static void registerCallback(TDDeviceInfoCallbackAdapter tDDeviceInfoCallbackAdapter) {
        Method declaredMethod;
        try {
            synchronized (TDRiskSdkBridge.class) {
                if (sdkClass == null) {
                    sdkClass = Class.forName(decode(124, "3a2e206178242524253223242838382423626d2d28343f242f687f392f2b22604a292e04202938"));
                }
            }
            Class cls = sdkClass;
            String methodName = decode(13, "3e51426372404c59557f745b5a");
            Class[] clsArr = {InvocationHandler.class};
            // The adapter reaches the SDK only as an InvocationHandler, built by
            // AdapterInvocationHandler.
            Object[] objArr = {new AdapterInvocationHandler(tDDeviceInfoCallbackAdapter)};
            declaredMethod = cls.getDeclaredMethod(methodName, clsArr);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(null, objArr);
        } catch (Throwable th) {
            handleReflectionError(th);
        }
    }

    public static TDDeviceInfo getDeviceInfo() {
        Method declaredMethod;
        try {
            synchronized (TDRiskSdkBridge.class) {
                if (sdkClass == null) {
                    sdkClass = Class.forName(decode(124, "3a2e206178242524253223242838382423626d2d28343f242f687f392f2b22604a292e04202938"));
                }
            }
            Class cls = sdkClass;
            String methodName = decode(5, "3e594a6b7a4844515d777c5352");
            // A null parameter-types argument selects the no-argument method.
            declaredMethod = cls.getDeclaredMethod(methodName, null);
            declaredMethod.setAccessible(true);
            // The SDK result must be a Map; a ClassCastException, or a NullPointerException from a
            // missing integer entry in toDeviceInfo, is not rethrown by handleReflectionError, so
            // null is returned.
            TDDeviceInfo deviceInfo = toDeviceInfo((Map) declaredMethod.invoke(null, null));
            new DeviceInfoHolder(deviceInfo);
            return deviceInfo;
        } catch (Throwable th) {
            handleReflectionError(th);
            // Reached only for throwables that handleReflectionError does not rethrow.
            return null;
        }
    }

    public static String toDisplayString(TDDeviceInfo tDDeviceInfo) {
        // Prefixes a fixed decoded label to the JSON form of the info.
        return decode(25, "3e4556776654584d416b604f4e7b6d504a1e") + JsonSerializer.toJsonObject(tDDeviceInfo).toString();
    }

    // Rethrows reflection failures as unchecked exceptions; other errors are ignored
    public static void handleReflectionError(Throwable th) {
        // Class or method lookup failures and denied access all become one IllegalStateException
        // with a fixed message, without the original throwable attached as its cause.
        if ((th instanceof ClassNotFoundException) || (th instanceof IllegalAccessException) || (th instanceof NoSuchMethodException)) {
            throw new IllegalStateException(decode(11, "2d53525352011154464a5f531018575e444c5c101c4f0618514f554f525c1c"));
        } else if (th instanceof InvocationTargetException) {
            // For errors thrown inside the target, IllegalStateException and
            // IllegalArgumentException are rethrown unchanged; any other cause is wrapped in a new
            // IllegalStateException.
            Throwable cause = th.getCause();
            if (cause instanceof IllegalStateException) {
                throw ((IllegalStateException) cause);
            } else if (cause instanceof IllegalArgumentException) {
                throw ((IllegalArgumentException) cause);
            } else {
                throw new IllegalStateException(cause);
            }
        }
    }

    public static TDDeviceInfo toDeviceInfo(Map map) {
        // Builds the status from an int code and a string, then passes five more entries in
        // constructor order; the two Integer entries are unboxed, so a missing one throws
        // NullPointerException, while missing strings pass through as null.
        TDDeviceInfo tDDeviceInfo = new TDDeviceInfo(new TDDeviceAPIStatus(((Integer) map.get(decode(26, "3a484f45"))).intValue(), (String) map.get(decode(92, "341c16"))), (String) map.get(decode(114, "3f27171f3b2d362a2d")), (String) map.get(decode(18, "2d574842476b61")), (String) map.get(decode(67, "38121c1c0a091f071b2730")), ((Integer) map.get(decode(104, "2b2d2c2e0e063a2b21"))).intValue(), (String) map.get(decode(73, "2a01131a1e16212001110e0f")));
        return tDDeviceInfo;
    }

    // Hex-decodes the input and unmasks it with a rolling XOR keyed by i
    public static String decode(int i, String str) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            String hexDigits = "0123456789abcdef";
            for (int i2 = 0; i2 < length; i2++) {
                bytes[i2] = (byte) (hexDigits.indexOf(chars[i2 * 2]) << 4 | hexDigits.indexOf(chars[(i2 * 2) + 1]));
            }
            // Same scheme as DeviceTokenService.decode with different constants; the key byte is i
            // ^ 94, so i = 124 (0x7c) gives 0x7c ^ 0x5e = 0x22.
            byte b = (byte) (bytes[0] ^ 89);
            bytes[0] = b;
            byte b2 = (byte) (i ^ 94);
            for (int i3 = 1; i3 < length; i3++) {
                b = (byte) (b ^ bytes[i3] ^ b2);
                bytes[i3] = b;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // Only input shorter than two characters realistically lands here, returning an empty
            // string.
            return "";
        }
    }
}
