/*
 * Helpers for the secure-check flow. One detects secure-check status codes, one fetches the
 * required steps for a target and scene, and one routes to the screen for the first remaining
 * check aspect. Another calls an annotated method on an object, reflectively, for a given source.
 * When no aspects remain, routing posts a success event for the source instead of opening a
 * screen.
 */
package com.almerix.lender.module.security;

import android.os.Bundle;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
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
  public interface Callback {
    void onSecureSteps(SecureStepResponse.Body body);
  }

  public static boolean isSecureCheckResponse(int status) {
    // Integer division drops the last two digits, so for example 1234 / 100 = 12, and any status
    // whose leading digits equal the prefix code counts.
    return status / 100 == LenderResponseCode.SECURE_CHECK_NEEDED_PREFIX.code;
  }

  // Invokes the first declared method whose @SecureCheckSource value matches the given source.
  public static void triggerSecureCheckSource(Object target, int source) {
    // Only methods declared on the object's own class are searched, and reflection returns them in
    // no fixed order.
    Method[] members = target.getClass().getDeclaredMethods();
    for (Method member : members) {
      if (member.isAnnotationPresent(SecureCheckSource.class)) {
        SecureCheckSource checkSource = member.getAnnotation(SecureCheckSource.class);
        if (checkSource.value() == source) {
          try {
            if (!member.isAccessible()) {
              member.setAccessible(true);
            }
            // The null argument array fits methods that take no parameters.
            member.invoke(target, null);
            break;
          } catch (Exception e) {
            // A failed invocation ends the search, so other matching methods are not tried.
            break;
          }
        }
      }
    }
  }

  public static void requestSecureSteps(
          final LenderCommonActivity activity,
          String target,
          int scene,
          final Callback callback) {
    // Only the success path is handled here, where the loading dialog closes and the callback
    // receives the response body.
    activity.showLoadingDialog();
    activity.apiHelper
            .getApi()
            .getSecureSteps(target, scene)
            .subscribe(new IdnObserver<SecureStepResponse>(activity) {
              @Override
              public void onSuccess(SecureStepResponse response) {
                activity.dismissLoadingDialog();
                callback.onSecureSteps(response.body);
              }
            });
  }

  public static void routeSecureCheck(
          LenderCommonActivity activity,
          String target,
          int checkSource,
          List<SecureCheckAspect> aspects) {
    // With no aspects left the check counts as passed, so listeners get a success event for
    // checkSource.
    if (CollectionUtils.isEmpty(aspects)) {
      EventBus.getDefault().post(new SecureCheckSuccessEvent(checkSource));
    } else {
      // Only the first aspect is routed per call; aspects with no case fall through and nothing
      // happens.
      SecureCheckAspect aspect = aspects.get(0);
      switch (aspect) {
        case LIVING_INFO:
          Bundle bundle = new Bundle();
          // The check source travels with the liveness arguments under the "securityPurpose" key.
          bundle.putInt("securityPurpose", checkSource);
          LiveDetectionArgs livingArgs = new LiveDetectionArgs(
                  2,
                  target,
                  bundle);
          LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(activity, livingArgs);
          break;
        case IDENTITY:
          SecureCheckIdNumActivity.startSecureCheckIdNumActivity(
                  activity,
                  target,
                  checkSource);
          break;
        case SMS_CODE:
          // The target must be a valid phone number before the OTP screen opens; otherwise an
          // error toast shows and no navigation happens.
          if (FieldRuleUtils.isValidPhoneNumber(target)) {
            SecureCheckOtpActivity.startSecureOtpActivity(activity, target, checkSource);
          } else {
            BaseUtils.showErrorToast(
                    activity.getApplicationContext(),
                    R.string.lender_phone_format_error);
          }
          break;
      }
    }
  }
}
