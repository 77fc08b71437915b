/*
 * Fragment that collects a six-digit verification code for a phone number and passes it to its
 * CallBack owner. On data load it asks the server to send a code by SMS, unless one is already
 * marked sent, and separately fetches the alternative delivery channels. Every successful send
 * starts a 60-second resend countdown and hides the channel chooser. The codeSent flag ties these
 * steps together: it is set on success or on a "too fast" error, cleared when the countdown
 * finishes, and checked in initData and onHiddenChanged to avoid sending twice. The owner reports
 * a rejected code back through stopTimerAndShowError, which shows a two-second error state and
 * then resets the input.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.widget.CircleProgressBarButtonTimer;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.response.VerificationDialogResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.OtherVerificationDialog;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EasyCashSmsVerificationFragment extends EasyCashBaseFragment {

  /**
   * Also serves as the countdown label, because initResendTimer hands it to the timer.
   */
  @BindView(R.id.btn_digit_resend)
  Button btnDigitResend;
  /**
   * Sent to the API unchanged. It is shown only through maskDigits in the tip or formatCardNumber
   * in the channel dialog.
   */
  private String mobileNumber;
  /**
   * Its enum name is the purpose sent to both API calls.
   */
  private MobileVerificationPurpose purpose;
  /**
   * Shown on its own line under the safe tip. It is also stored in the arguments so it survives
   * recreation.
   */
  private String extraContent;

  @BindView(R.id.tv_loan_info)
  TextView tvLoanInfo;
  /**
   * A null loanAmount, together with a null maxLoanDays, hides the loan line. All three loan
   * figures are read only from the bundle passed to initParams.
   */
  private BigDecimal loanAmount;
  private BigDecimal totalDeductAmount;
  private BigDecimal maxLoanDays;
  //极短时间内下发验证码成功，已发送就不在重复发送
  private boolean codeSent = false;

  //<editor-fold desc="节流 支持使用其他方式收验证码">
  private CircleProgressBarButtonTimer resendTimer;
  /**
   * Obtained in init. The keyboard helpers skip their work while it is null.
   */
  private InputMethodManager inputMethodManager;
  /**
   * Replaced on each successful loadVerificationDialog and copied before it is handed to the
   * dialog.
   */
  private List<VerificationItem> verificationItems; // 其他方式收取验证码的选项列表
  @BindView(R.id.pb_count_down)
  ProgressBar pbCountDown;
  @BindView(R.id.et_verification_code)
  VerificationCodeEditText etVerificationCode;
  @BindView(R.id.iv_verification_error)
  ImageView ivVerificationError;
  @BindView(R.id.ll_choose_verification)
  LinearLayout llChooseVerification;// 发送验证码方式选择布局
  //</editor-fold>

  //是否有其他短信验证码发送方式
  private boolean hasOtherVerification = false;

  @BindView(R.id.tv_safe_tip)
  TextView tvSafeTip;

  @BindView(R.id.tv_total_deduct_amount)
  TextView tvTotalDeductAmount;


  /**
   * Stores only the mobile number and purpose; extra content is added later through
   * setExtraContent.
   */
  public static EasyCashSmsVerificationFragment newInstance(String mobileNumber, MobileVerificationPurpose purpose) {
    EasyCashSmsVerificationFragment fragment = new EasyCashSmsVerificationFragment();
    Bundle bundle = new Bundle();
    bundle.putString("mobile", mobileNumber);
    bundle.putSerializable("purpose", purpose);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void setExtraContent(@Nullable String content) {
    // Written into the arguments so initParams restores it after recreation. The tip is refreshed
    // only when a view exists, because tvSafeTip is bound to it; otherwise initData picks the
    // value up.
    getArguments().putString("extra_content", content);
    extraContent = content;
    if (getView() != null) {
      refreshSafeTip();
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.easycash_dialog_sms_verification;
  }

  @Override
  protected void init() {
    super.init();
    inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

  }

  @Override
  protected void initParams(@NonNull Bundle savedInstanceState) {
    super.initParams(savedInstanceState);
    // Keys match those used in newInstance and saveParams.
    mobileNumber = savedInstanceState.getString("mobile");
    purpose = (MobileVerificationPurpose) savedInstanceState.getSerializable("purpose");
    extraContent = savedInstanceState.getString("extra_content");

    loanAmount = (BigDecimal) savedInstanceState.getSerializable("loanAmount");
    totalDeductAmount = (BigDecimal) savedInstanceState.getSerializable("totalDeductAmount");
    maxLoanDays = (BigDecimal) savedInstanceState.getSerializable("maxLoanDays");


  }

  @Override
  protected void saveParams(Bundle outState) {
    super.saveParams(outState);
    outState.putString("mobile", mobileNumber);
    outState.putSerializable("purpose", purpose);
    outState.putString("extra_content", extraContent);

    outState.putSerializable("loanAmount", loanAmount);
    outState.putSerializable("totalDeductAmount", totalDeductAmount);
    outState.putSerializable("maxLoanDays", maxLoanDays);



  }

  @Override
  protected void initWebView() {
    super.initWebView();
    // The timer must exist before any send result arrives, because both the success and error
    // paths call into it.
    initResendTimer();
    setupCodeListener();
  }

  @Override
  protected void initData() {
    super.initData();
    refreshSafeTip();

    refreshLoanInfo();

    refreshDiscountedAmount();

    // Skips sending when a code was already sent on this instance and its countdown has not
    // finished.
    if (!codeSent) {
      sendVerificationCode(VerificationType.SMS);
    }
    loadVerificationDialog();
  }

  private void loadVerificationDialog() {
    // Error toasts are suppressed. On failure verificationItems stays null, so tapping "try
    // another way" does nothing.
    apiHelper.getApi().getVerificationDialog(purpose.name())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new IdnObserver<VerificationDialogResponse>(this) {
              @Override
              protected boolean superShowErrorToast() {
                return false;
              }

              @Override
              public void onSuccess(VerificationDialogResponse response) {
                verificationItems = response.body.verificationList;
                // Decides whether the chooser reappears when the countdown ends or after an error
                // reset.
                hasOtherVerification = response.body.isShowEntry();
              }
            });
  }


  /**
   * 优惠金额大于 0 时显示，并将金额部分标绿
   */
  private void refreshDiscountedAmount() {
    // Hides the line for null, zero or negative amounts: 0 compared to 5000 gives -1 and the line
    // is shown; 0 compared to 0 gives 0 and it is hidden.
    if(totalDeductAmount == null || BigDecimal.ZERO.compareTo(totalDeductAmount) >= 0) {
      tvTotalDeductAmount.setVisibility(View.GONE);
      return;
    }
    tvTotalDeductAmount.setVisibility(View.VISIBLE);

    String discountedAmount = getString(R.string.easycash_discounted_amount) + EcFormatUtil.formatRupiah(totalDeductAmount);
    SpannableString spannableString = new SpannableString(discountedAmount);
    // The span runs from the first occurrence of the formatted amount to the end, so the amount
    // and anything after it turn green.
    int start = discountedAmount.indexOf(EcFormatUtil.formatRupiah(totalDeductAmount));
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_base_green)), start, discountedAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvTotalDeductAmount.setMovementMethod(LinkMovementMethod.getInstance());
    tvTotalDeductAmount.setText(spannableString);

  }

  private void refreshLoanInfo() {
    // Both values are required; an amount without a day count hides the line.
    if(loanAmount == null || maxLoanDays == null) {
      tvLoanInfo.setVisibility(View.GONE);
      return;
    }
    tvLoanInfo.setVisibility(View.VISIBLE);
    String staffLoanAmount = EcFormatUtil.formatRupiah(loanAmount);
    // MessageFormat formats the BigDecimal as a number, so maxLoanDays 30 fills {0} with "30".
    String staffMaxDays =  MessageFormat.format(
            getString(R.string.easycash_loan_days),
            maxLoanDays
    );

    String loanInfo = MessageFormat.format(
            getString(R.string.easycash_loan_info_tip),
            staffLoanAmount,
            staffMaxDays);

    SpannableString spannableString = new SpannableString(loanInfo);
    // Each span covers the first occurrence of the amount or day text inside the formatted
    // message.
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_base_green)), loanInfo.indexOf(staffLoanAmount), loanInfo.indexOf(staffLoanAmount) + staffLoanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_base_green)), loanInfo.indexOf(staffMaxDays), loanInfo.indexOf(staffMaxDays) + staffMaxDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvLoanInfo.setMovementMethod(LinkMovementMethod.getInstance());
    tvLoanInfo.setText(spannableString);
  }

  /**
   * 倒计时重发收验证码
   *
   */
  @OnClick(R.id.btn_digit_resend)
  public void resendVerificationCode() {
    // Always resends by SMS, whatever channel was chosen before.
    sendVerificationCode(VerificationType.SMS);
  }

  private void sendVerificationCode(VerificationType type) {
    // The loading indicator is hidden in onVerificationSent on success.
    showLoading();
    apiHelper.getApi().sendVerificationWithoutCaptcha(mobileNumber, purpose.name(), type.name())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new IdnObserver<IdnBaseResult>(this) {
              @Override
              protected void onError(Throwable ex, IdnBaseResult baseResult) {
                super.onError(ex, baseResult);
                // A "too fast" reply is treated as a code already sent, so onHiddenChanged will
                // not resend. Any other error ends the countdown through onFinish.
                if (baseResult.status.code == EasyCashResponseCode.SEND_SMS_TOO_FAST_CODE.code) {
                  codeSent = true;
                } else {
                  resendTimer.onFinish();
                }
                // The keyboard is reopened 100 ms after every error.
                etVerificationCode.postDelayed(() -> {
                  focusCodeInput();
                }, 100L);
              }

              private void focusCodeInput() {
                showSoftKeyboard();
              }

              @Override
              public void onSuccess(IdnBaseResult result) {
                onVerificationSent(type);
              }
            });
  }

  /**
   * 防止重复点击
   */
  @OnClick(R.id.tv_try_verification)
  public void onClickTryVerification() {
    // A second tap inside the rapid-click window is ignored, so the dialog is not opened twice.
    if (BaseUtils.isRapidClick500()) {
      return;
    }
    showOtherVerificationDialog();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The timer is null if the view was never set up.
    if (null != resendTimer) {
      resendTimer.cancelAndHide();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // On becoming visible, sends a new SMS code when none is pending, and otherwise only reopens
    // the keyboard.
    if (!hidden) {
      if (!codeSent) {
        sendVerificationCode(VerificationType.SMS);
      } else {
        showSoftKeyboard();
      }
    }
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnCreated(@NonNull Runnable runnable) {
    // This and the next three hooks delegate to LifecycleUtils with this fragment as the owner.
    // The returned Disposable lets the caller cancel the pending runnable.
    return LifecycleUtils.runWhenCreated(this, runnable);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnDestroy(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenDestroyed(this, runnable);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
    return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
  }

  @Override
  public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
    return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
  }

  /**
   * Implemented by the host: onCheckVerification receives each six-digit code entered, and onClose
   * is called on the close tap.
   */
  public interface CallBack {
    void onCheckVerification(String code);

    void onClose();
  }

  /**
   * Public and may be null; both callers check before use.
   */
  public CallBack callBack;

  public void setCallBack(CallBack callBack) {
    this.callBack = callBack;
  }

  @OnClick(R.id.iv_close)
  public void close() {
    // The keyboard is hidden before the owner is told to close.
    hideSoftKeyboard();
    if (callBack != null) {
      callBack.onClose();
    }
  }

  /**
   * 验证码下发成功后处理
   */
  private void onVerificationSent(VerificationType type) {
    // Marked sent before the UI updates, so a later onHiddenChanged or initData will not send
    // again.
    codeSent = true;
    hideLoading();
    etVerificationCode.postDelayed(() -> showSoftKeyboard(), 100L);
    btnDigitResend.setText(getString(R.string.ec_send));
    // Starts the countdown and hides the chooser until the timer finishes.
    stopTimerAndHideChooser();
  }

  /**
   * 开始倒计时并且隐藏其它发送方式选择
   */
  private void stopTimerAndHideChooser() {
    // 开始倒计时
    resendTimer.startWithProgress();
    // 隐藏其它方式收验证码的选择(ll_choose_verification)
    llChooseVerification.setVisibility(View.GONE);
  }

  /**
   * 隐藏键盘
   */
  private void hideSoftKeyboard() {
    // Hides the keyboard only when the input method service exists and reports itself active.
    if (null != inputMethodManager && inputMethodManager.isActive()) {
      inputMethodManager.hideSoftInputFromWindow(etVerificationCode.getWindowToken(), 0);
    }
  }


  /**
   * 展示Voice Verify 方式选择弹层
   */
  private void showOtherVerificationDialog() {

    // Does nothing for an empty or not-yet-loaded list, and then records no exposure event.
    if (CollectionUtils.isEmpty(verificationItems)) {
      return;
    }

    ArrayList<VerificationItem> items = new ArrayList<>(verificationItems);
    // The dialog receives a copy of the list and the number formatted by formatCardNumber.
    OtherVerificationDialog dialog = new OtherVerificationDialog(requireActivity(), items, EcFormatUtil.formatCardNumber(mobileNumber));
    dialog.setOnWhatsappClickListener(() -> sendByWhatsapp());
    dialog.setOnIvrClickListener(() -> sendByIvr());
    dialog.setOnSmsClickListener(() -> sendBySms());
    dialog.show();

    trackOtherVerificationExposure();
  }

  private void initResendTimer() {
    // A 60,000 ms countdown that ticks every 1000 ms, with each tick shown through the "%d"
    // format.
    resendTimer = new CircleProgressBarButtonTimer(getContext(),
            pbCountDown,
            btnDigitResend,
            60 * 1000L,
            1000L)
            .setDisableColorRes(R.color.c_base_green)
            .setEnableColorRes(R.color.c_base_mid_black)
            .setEnableSizeRes(R.dimen.fontsize28)
            .setDisableSizeRes(R.dimen.fontsize36)
            .setFinishText(getString(R.string.easycash_resend))
            .setTickTextFormat("%d")
            .setFinishListener(() -> onResendTimerFinished());
  }

  private void onResendTimerFinished() {
    // Clearing the flag lets the next initData or visibility change send again.
    codeSent = false;
    // 恢复其它方式收验证码的选择框
    if (hasOtherVerification) {
      // The chooser returns only when the server said other channels exist.
      llChooseVerification.setVisibility(View.VISIBLE);
    }
  }

  private void setupCodeListener() {
    etVerificationCode.setOnCheckVerificationListener(input -> onVerificationCodeInput(input));
  }

  private void onVerificationCodeInput(String input) {
    // Only input of exactly six characters is forwarded; nothing happens without a callback.
    if (input.length() == 6 && callBack != null) {
      callBack.onCheckVerification(input);
    }
  }

  /**
   * Each channel handler records which channel was tapped and then sends through it. A successful
   * send restarts the countdown.
   */
  private void sendByWhatsapp() {
    VerificationType type = VerificationType.WHATSAPP;
    trackVerificationTypeClick(type);
    sendVerificationCode(type);
  }

  private void sendByIvr() {
    VerificationType type = VerificationType.IVR;
    trackVerificationTypeClick(type);
    sendVerificationCode(type);
  }

  private void sendBySms() {
    VerificationType type = VerificationType.SMS;
    trackVerificationTypeClick(type);
    sendVerificationCode(type);
  }

  private void refreshSafeTip() {
    String tipText = MessageFormat.format(
            getString(R.string.easycash_sms_code_tip),
            EcFormatUtil.maskDigits(mobileNumber));
    // Extra content is appended after a newline. For example, extraContent "X" gives the formatted
    // tip followed by "\nX".
    if (!TextUtils.isEmpty(extraContent)) {
      tipText += "\n" + extraContent;
    }
    tvSafeTip.setText(tipText);
  }


  /**
   * Called by the owner after a rejected code. It hides the resend controls and chooser and
   * colours the input as an error; resetVerificationInput restores them 2000 ms later.
   */
  public void stopTimerAndShowError() {
    ivVerificationError.setVisibility(View.VISIBLE);
    btnDigitResend.setVisibility(View.GONE);
    // 隐藏其它方式收验证码的选择(ll_choose_verification)
    llChooseVerification.setVisibility(View.GONE);
    pbCountDown.setVisibility(View.GONE);

    etVerificationCode.showErrorColor();

    btnDigitResend.postDelayed(() -> resetVerificationInput(), 2000l);
  }

  private void resetVerificationInput() {
    // Restores the input and controls. The chooser is shown again only when alternatives exist.
    etVerificationCode.restoreText();
    ivVerificationError.setVisibility(View.GONE);
    btnDigitResend.setVisibility(View.VISIBLE);
    if (hasOtherVerification) {
      llChooseVerification.setVisibility(View.VISIBLE);
    }
    pbCountDown.setVisibility(View.VISIBLE);
    showSoftKeyboard();
  }

  private void showSoftKeyboard() {
    // The keyboard opens only if the code field accepts focus.
    if (inputMethodManager != null && etVerificationCode.requestFocus()) {
      inputMethodManager.showSoftInput(etVerificationCode, 0);
    }
  }


  private void trackVerificationTypeClick(VerificationType type) {
    try {
      SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_ANOTHER_BANK_VERIFICATION_DIALOG_CLICK;
      JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();
      // The chosen channel's enum name is added as "type", for example "IVR". Failures are handed
      // to DevUtil.throwIfDebug.
      jsonObject.put("type", type.name());
      ThirdPartEventUtils.onSensorEvent(activity, this, sensorTrackEvent, jsonObject);
    } catch (Exception e) {
      DevUtil.throwIfDebug(e);
    }
  }

  private void trackOtherVerificationExposure() {
    // Recorded each time the channel dialog is shown.
    ThirdPartEventUtils.onSensorEvent(activity, this, SensorTrackEvent.EC_ANOTHER_BANK_VERIFICATION_DIALOG_EXPOSURE, SensorTrackEvent.EC_ANOTHER_BANK_VERIFICATION_DIALOG_EXPOSURE.getTrackEventObj());
  }
}
