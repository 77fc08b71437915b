/*
 * Validates and normalises user-entered fields with regular expressions. Each validator returns
 * false for null or empty input, cleans the text by trimming and usually stripping separators,
 * then matches it against one of the public pattern fields. Those fields are public static and not
 * final, so any reassignment changes every later validation.
 */
package com.lanvano.idnbaselib.utils;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;

public class FieldRuleUtils {
    /**
     * Allows 6 to 32 letters, digits and listed symbols. Spaces are not allowed.
     */
    public static String PASSWORD_PATTERN = "^[A-Za-z0-9_~!@#$%&*()+\\-=/\\\\|,.]{6,32}$";
    public static String VERIFICATION_CODE_PATTERN = "^\\d{6}$";

    /**
     * Requires "08" plus 8 to 12 digits, so 10 to 14 digits in all.
     */
    public static String REGISTER_PHONE_PATTERN = "^(08)(\\d{8,12})$";

    /**
     * The leading 0 is optional, so "812345678" passes here but not the register pattern.
     */
    public static String PHONE_PATTERN = "^(0?8)(\\d{8,12})$";
    public static String IDENTITY_PATTERN = "^\\d{16}$";

    public static boolean isValidVerificationCode(@Nullable String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.trim().matches(VERIFICATION_CODE_PATTERN);
    }

    public static boolean isValidRegisterPhoneNumber(@Nullable String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // Keeps digits and '+'. For example, "0812-3456-789" becomes "08123456789", which passes,
        // while a "+62" prefix fails because the pattern must start with 0 or 8.
        return phoneNumber.trim()
                .replaceAll("[^0-9\\+]", "")
                .matches(REGISTER_PHONE_PATTERN);
    }

    public static boolean isValidPhoneNumber(@Nullable String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return phoneNumber.trim()
                .replaceAll("[^0-9\\+]", "")
                .matches(PHONE_PATTERN);
    }

    public static boolean isValidTaxId(String taxId) {
        if (TextUtils.isEmpty(taxId)) {
            return false;
        }
        String cleanTaxId = taxId.trim()
                .replaceAll("\\D", "");
        // Accepts 15 or 16 digits once every non-digit is removed.
        return cleanTaxId.length() == 15 || cleanTaxId.length() == 16;
    }

    public static String normalizePhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        // Strips every non-digit, so spaces and '+' vanish before the prefix checks.
        String cleanPhone = phoneNumber.trim()
                .replaceAll("\\D", "");

        if (cleanPhone.startsWith("+62")) {
            return "0" + cleanPhone.substring(3);
        } else if (cleanPhone.startsWith("62")) {
            return "0" + cleanPhone.substring(2);
        } else if (cleanPhone.startsWith("0062")) {
            return "0" + cleanPhone.substring(4);
        }
        return cleanPhone;
    }

    public static boolean isValidIdentity(@Nullable String identity) {
        if (TextUtils.isEmpty(identity)) {
            return false;
        }
        // Separators are removed first, so a 16-digit number typed in groups still passes.
        return identity.trim()
                .replaceAll("\\D", "")
                .matches(IDENTITY_PATTERN);
    }

    public static boolean isValidPassword(@Nullable String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Surrounding spaces are ignored by the check.
        return password.trim().matches(PASSWORD_PATTERN);
    }

    public static boolean containsLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // True when at least one ASCII letter appears anywhere.
        return text.matches(".*[a-zA-Z]+.*");
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String removeIdnCountryCode(@Nullable String phoneNumber) {
        // Removes "+62" or "0062" without adding a leading 0, unlike normalizePhoneNumber. For
        // example, "+628123" gives "8123". Other input, including null, is returned unchanged.
        return (phoneNumber == null || !(phoneNumber.startsWith("+62") || phoneNumber.startsWith("0062"))) ? phoneNumber : phoneNumber.replaceFirst("((\\+)|(00))62", "");
    }
}
