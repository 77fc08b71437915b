/*
 * Static helpers for the security check that a server status code can demand. isSecureCheckCode
 * tests a status by its hundreds prefix. fetchSecureSteps asks the API which steps a mobile number
 * and purpose need, and hands the response body to a Callback. routeSecureCheck opens the screen
 * for the first pending aspect, or posts a SecureCheckSuccessEvent when none is left. Separately,
 * invokeSecureCheckSource uses reflection to call the method of an object marked with a given
 * SecureCheckSource value. Nothing here chains these calls, so callers decide their order.
 */
package com.lanvano.easycash;

import android.os.Bundle;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.activity.secure.SecureCheckIdNumActivity;
import com.lanvano.easycash.activity.secure.SecureCheckOtpActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.idnbaselib.account.secure.SecureCheckAspect;
import com.lanvano.idnbaselib.account.secure.SecureCheckSource;
import com.lanvano.idnbaselib.account.secure.SecureCheckSuccessEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SecureStepResponse;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecureUtil {
    /**
     * Receives the body of a successful secure-steps response; fetchSecureSteps calls it only from
     * onSuccess, after the loading dialog is dismissed.
     */
    public interface Callback {
        void onBodyReceived(SecureStepResponse.Body body);
    }

    /**
     * Integer division drops the last two digits, so one prefix matches a whole block of a hundred
     * codes: for example 40312 / 100 gives 403, which passes only if the prefix code is 403.
     */
    public static boolean isSecureCheckCode(int statusCode) {
        return statusCode/100 == EasyCashResponseCode.SECURE_CHECK_NEEDED_PREFIX.code;
    }

    /**
     * Scans only methods declared on the object's own class, not inherited ones, and calls the
     * first whose SecureCheckSource value equals secureEvent, passing no arguments. The order of
     * getDeclaredMethods is unspecified, so with several matching methods it is not fixed which
     * one runs. If none matches, nothing happens.
     */
    public static void invokeSecureCheckSource(Object object, int secureEvent) {
        for (Method method : object.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(SecureCheckSource.class)) {
                SecureCheckSource annotation = method.getAnnotation(SecureCheckSource.class);
                if (annotation.value() == secureEvent) {
                    try {
                        // Allows private annotated methods to be called through reflection.
                        if (!method.isAccessible()) method.setAccessible(true);
                        method.invoke(object);
                    } catch (Exception ignored) {}
                    // The loop stops at the first match even when the call above threw, since any
                    // exception from it is dropped.
                    break;
                }
            }
        }
    }

    /**
     * Shows the loading dialog before the request. This method dismisses it only on success,
     * leaving the error path to IdnObserver, and passes response.body to the callback as it is.
     */
    public static void fetchSecureSteps(EasyCashCommonActivity host, String mobileNumber, int securityPurpose, Callback callback) {
        host.showLoadingDialog();
        host.apiHelper.getApi().getSecureSteps(mobileNumber, securityPurpose)
                .subscribe(new IdnObserver<SecureStepResponse>(host) {
                    @Override
                    public void onSuccess(SecureStepResponse response) {
                        host.dismissLoadingDialog();
                        callback.onBodyReceived(response.body);
                    }
                });
    }

    /**
     * Routes only the first aspect in the list; later aspects are not started here. An empty list
     * counts as every check done and posts a success event that carries securityPurpose to
     * subscribers.
     */
    public static void routeSecureCheck(
            EasyCashCommonActivity host,
            String mobileNumber,
            int securityPurpose,
            List<SecureCheckAspect> aspectList) {
        if (CollectionUtils.isEmpty(aspectList)) {
            EventBus.getDefault().post(new SecureCheckSuccessEvent(securityPurpose));
            return;
        }

        switch (aspectList.get(0)) {
            case IDENTITY:
                SecureCheckIdNumActivity.startSecureCheckIdNumActivity(host, mobileNumber, securityPurpose);
                break;
            case LIVING_INFO:
                // The purpose goes into a Bundle under the key securityPurpose, which is wrapped
                // with the mobile number in the liveness arguments.
                Bundle args = new Bundle();
                args.putInt("securityPurpose", securityPurpose);
                LiveDetectionArgs livenessArgs = new LiveDetectionArgs(
                        2, mobileNumber, args);
                ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(host, livenessArgs);
                break;
            case SMS_CODE:
                // An invalid phone number stops the flow with an error toast, so no OTP screen
                // opens and no success event is posted.
                if (!FieldRuleUtils.isValidPhoneNumber(mobileNumber)) {
                    BaseUtils.showErrorToast(host.getApplicationContext(), R.string.easycash_phone_format_error);
                    return;
                }
                SecureCheckOtpActivity.startSecureOtpActivity(host, mobileNumber, securityPurpose);
                break;
            // Any other aspect value is ignored, which leaves the flow with no screen and no
            // event.
            default:
                break;
        }
    }
}
