/*
 * Sends the one-time-code request for a secure check and runs a captcha dialog and a 60-second
 * button countdown around it. A click on the bound button calls requestOtp with no captcha. A
 * NEED_CAPTCHA error opens the dialog, and its verify callback calls requestOtp again with the
 * entered captcha. On success the dialog closes, a toast shows, the countdown starts and
 * Callback.onOtpSent fires. bind must run before a send succeeds, because the timer drives the
 * stored button. The timer, button and dialog fields are shared by all these paths.
 */
package com.almerix.lender.module.security;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.widget.captchadialog.CaptchaDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.ButtonTimer;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SecureCheckOtpGetter {
  private final LenderCommonActivity activity;
  private final String target;
  private final int checkSource;
  private final Callback callback;

  /**
   * Set by startCountDown and cleared by cancelTimer; bind and each new countdown cancel the
   * previous timer first, so an old timer stops driving the button.
   */
  private ButtonTimer countDownTimer;
  private Button button;
  /**
   * Created lazily on the first NEED_CAPTCHA response and reused for later captcha prompts.
   */
  private CaptchaDialog captchaDialog;

  public SecureCheckOtpGetter(
          @NonNull LenderCommonActivity activity,
          String target,
          int checkSource,
          @NonNull Callback callback) {
    this.activity = activity;
    this.target = target;
    this.checkSource = checkSource;
    this.callback = callback;
  }

  private void cancelTimer() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  /**
   * Used on success, so the entered captcha is cleared; hideCaptchaDialog keeps the input for the
   * error path.
   */
  private void dismissCaptchaDialog() {
    if (captchaDialog != null && captchaDialog.isShowing()) {
      captchaDialog.resetInput();
      captchaDialog.dismiss();
    }
  }

  private void hideCaptchaDialog() {
    if (captchaDialog != null && captchaDialog.isShowing()) {
      captchaDialog.dismiss();
    }
  }

  /**
   * For example, a NEED_CAPTCHA code opens the dialog, INVALID_CAPTCHA reloads the visible
   * captcha, and any other failure just hides the dialog.
   */
  private void dispatchSendError(int statusCode, VerificationType type) {
    if (statusCode == LenderResponseCode.NEED_CAPTCHA.code) {
      showCaptchaDialog(type);
    } else if (statusCode == LenderResponseCode.INVALID_CAPTCHA.code) {
      refreshCaptcha();
    } else {
      hideCaptchaDialog();
    }
  }

  private void onSendSuccess(BooleanResponse response, VerificationType type) {
    dismissCaptchaDialog();
    BaseUtils.showNormalToast(activity, activity.getString(R.string.lender_send_successfully));
    startCountDown();
    callback.onOtpSent(type);
  }

  private void refreshCaptcha() {
    // An INVALID_CAPTCHA arriving while the dialog is hidden does nothing.
    if (captchaDialog != null && captchaDialog.isShowing()) {
      captchaDialog.reload();
    }
  }

  private void showCaptchaDialog(VerificationType type) {
    if (captchaDialog == null) {
      captchaDialog = new CaptchaDialog(activity);
    }
    // The callback is replaced on every show, so the retry uses the verification type of the
    // latest request.
    captchaDialog.setVerifyCallback(new CaptchaDialog.ICaptchaVerifyCallback() {
      @Override
      public void onVerifyCaptcha(String captchaNumber, String captchaId) {
        requestOtp(captchaNumber, captchaId, type);
      }
    });
    // The tracking id includes checkSource, so each secure-check source reports its dialog
    // separately.
    captchaDialog.setTrackViewId("dialog_captcha_secure_check_otp_" + checkSource);
    captchaDialog.show();
  }

  private void startCountDown() {
    cancelTimer();
    // 60 * 1000L gives 60000 ms with a 1000 ms tick, so the button counts down once per second for
    // 60 ticks before showing the send text again.
    countDownTimer = new ButtonTimer(button, 60 * 1000L, 1000L)
            .setOnFinishListener(new ButtonTimer.OnFinishListener() {
              @Override
              public void onFinish() {
                if (callback != null) {
                  callback.onCountDownFinished();
                }
              }
            })
            .setDisableResId(R.drawable.base_shape_mid_gray_r_8)
            .setTickFormat(activity.getString(R.string.ec_count_down_second))
            .setEnableResId(R.drawable.lender_shape_blue_r_8)
            .setFinishText(activity.getString(R.string.ec_send));

    countDownTimer.start();
  }

  @SensorsDataInstrumented
  private void onGetVerificationCodeClicked(View v) {
    // A request is made only when isRapidClick500 returns false and the activity shows no dialog;
    // both tracking calls run on every click.
    if (!BaseUtils.isRapidClick500() && !activity.isDialogShowing) {
      requestOtp(null, null, VerificationType.SMS);
    }
    AutoTrackHelper.trackViewOnClick(v);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public void bind(@NonNull Button button) {
    // Stops a countdown still attached to a previously bound button.
    cancelTimer();
    this.button = button;
    this.button.setOnClickListener(this::onGetVerificationCodeClicked);
  }

  public void reset() {
    cancelTimer();
    hideCaptchaDialog();
  }

  /**
   * captchaNumber and captchaId are null on the first attempt, and the type is sent as its enum
   * name.
   */
  public void requestOtp(String captchaNumber, String captchaId, VerificationType type) {
    activity.showLoadingDialog();
    activity.apiHelper
            .getApi()
            .getSecureVerifyOtp(
                    target,
                    checkSource,
                    captchaNumber,
                    captchaId,
                    type.name())
            .subscribe(new IdnObserver<BooleanResponse>(activity) {
              @Override
              protected void onError(Throwable e, BooleanResponse response) {
                super.onError(e, response);
                // The base observer handles the error first, then the status code in the error
                // response picks the captcha action.
                dispatchSendError(response.status.code, type);
              }

              @Override
              public void onSuccess(BooleanResponse booleanResponse) {
                // The loading dialog shown in requestOtp is closed before the success handling
                // runs.
                activity.dismissLoadingDialog();
                onSendSuccess(booleanResponse, type);
              }
            });
  }


  /**
   * Notified after each successful send and when the 60-second countdown ends.
   */
  public interface Callback {
    void onOtpSent(VerificationType type);
    void onCountDownFinished();
  }

}
