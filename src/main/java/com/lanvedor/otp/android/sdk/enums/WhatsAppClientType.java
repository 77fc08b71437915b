package com.lanvedor.otp.android.sdk.enums;

/**
 * The two WhatsApp apps an OTP request can go to; getPackageName() gives the app's package name.
 */
public enum WhatsAppClientType {
    CONSUMER("com.lanvedor"),
    BUSINESS("com.lanvedor.w4b");

    private final String packageName;

    WhatsAppClientType(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
