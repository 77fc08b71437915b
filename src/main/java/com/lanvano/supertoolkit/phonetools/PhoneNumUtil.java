/*
 * Checks with libphonenumber whether a string is a valid mobile number for a given region.
 */
package com.lanvano.supertoolkit.phonetools;

import androidx.annotation.NonNull;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumUtil {

    /**
     * Numbers without a leading + and country code are read as belonging to regionCode; a parse
     * failure gives false rather than an exception.
     */
    public static boolean isValidPhoneNumber(@NonNull String phone, @NonNull String regionCode){
        return isMobileNO(phone, regionCode);
    }

    /**
     * 判断是否为有效的手机号
     */
    private static boolean isMobileNO(String phone, String regionCode) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phone, regionCode);
            boolean isValid = util.isValidNumber(phoneNumber);
            // Only the MOBILE type passes, so a valid fixed-line number, or one typed
            // FIXED_LINE_OR_MOBILE, returns false.
            if(isValid && (util.getNumberType(phoneNumber) == PhoneNumberType.MOBILE)){//判断是否是一个有效号码，并且判断类型是否是手机
                return true;
            }

            return false;
        } catch (NumberParseException e) {
            e.printStackTrace();
            return false;

        }
    }

}
