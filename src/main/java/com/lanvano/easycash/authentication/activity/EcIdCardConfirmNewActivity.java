/*
 * A screen for confirming identity card details read in an earlier step. The name and ID number
 * arrive prefilled, and the user can edit them, pick a birth date when asked to, and enter a
 * mother's name. On the confirm tap, preUploadIdentityInfo checks the fields in a fixed order, may
 * show a one-time confirmation dialog, then asks the server whether the ID and name need an
 * account merge. From that answer the page either uploads the identity info or starts a liveness
 * check for the old account, whose result comes back in onActivityResult. The name, idCardNumber
 * and birthDate fields are shared by validation, the dialog, the merge step and the upload. Each
 * confirm tap opens a new Sentry transaction, which the first validation error or the upload
 * result finishes.
 */
package com.lanvano.easycash.authentication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.module.utils.LocationHelper;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.launch.PermissionSwitchConfigHelper;
import com.lanvano.easycash.appconfig.GeneralConfigDataRepository;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.enums.EventErrorCode;
import com.lanvano.easycash.models.enums.EventStep;
import com.lanvano.easycash.models.enums.IdCardDisplayType;
import com.lanvano.easycash.models.ktp.MergeAccountCheckResponse;
import com.lanvano.easycash.models.ktp.MergeAccountCheckResult;
import com.lanvano.easycash.models.response.UploadIdentityInfoResponse;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.viewholder.ConfirmKTPInformationDialogViewHolder;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.PickViewHelper;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.formattools.DateFormatUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.net.ConnectException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * KTP 识别信息确认页面 —— 新 UI
 */
public class EcIdCardConfirmNewActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {

  /**
   * Extra keys written by startIdCardConfirmNewActivity and saveParams and read back by
   * initParams, so launch values survive activity recreation.
   */
  private static final String FRONT_KEY = "frontKey";
  private static final String IDENTITY_NAME = "identity_name";
  private static final String IDENTITY_ID_CARD_NUMBER = "identity_id_card_number";
  private static final String INTENT_KEY_SHOW_BIRTH_DATE = "show_birth_date";
  private static final String INTENT_KEY_BIRTHDAY = "birthday";

  /**
   * Property key and values sent with the input-touch analytics event, one value per editable
   * field.
   */
  public static String ITEM_NAME = "item_name";
  public static String NAME = "name";
  public static String ID_CARD = "idCard";
  public static String MOTHER_NAME = "motherName";

  /**
   * Views bound from the layout returned by getLayoutID; agvIdCard is the V2 widget, which also
   * offers a formatter and getTrimmedText.
   */
  @BindView(R.id.agv_name)
  AuthGeneralView agvName;
  @BindView(R.id.agv_id_card)
  AuthGeneralViewV2 agvIdCard;
  @BindView(R.id.agv_birthday)
  AuthGeneralView agvBirthday;
  @BindView(R.id.agv_mother_name)
  AuthGeneralView agvMotherName;
  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.rl_award_content)
  RelativeLayout rlAwardContent;
  @BindView(R.id.siv_award_content)
  ShapeableImageView sivAwardContent;
  @BindView(R.id.tv_award_content)
  TextView tvAwardContent;

  /**
   * Passed through unchanged as the frontImage value of the upload request.
   */
  private String frontKey;
  /**
   * Start as the launch values and are overwritten with the trimmed input on each confirm tap; the
   * dialog, the merge check and the liveness bundle read these fields.
   */
  private String name;
  private String idCardNumber;
  private boolean showBirthDate;
  /**
   * birthDate is the Date shown and submitted, while birthday is the launch value in epoch
   * milliseconds. birthday becomes birthDate only when the birth date row is shown.
   */
  private Date birthDate;
  private Long birthday;
  /**
   * Created on first use by showDatePickView and reused on later opens.
   */
  private FullScreenDialog datePickViewDialog;
  private PermissionSwitchConfigHelper permissionSwitchConfigHelper;
  private ECSurveyUtils ecSurveyUtils;

  /**
   * Replaced on every confirm tap. trackInputError and both upload callbacks set tags on it and
   * finish it, so it must be set before preUploadIdentityInfo runs.
   */
  private ITransaction authKtpConfirmNextClick;

  /**
   * Cleared by either button of the confirmation dialog, so every later valid submit goes straight
   * to the merge check.
   */
  private boolean showConfirmPrompt = true;

  public static void startIdCardConfirmNewActivity(
      Activity activity,
      String frontKey,
      String name,
      String idCardNumber,
      boolean showBirthDate,
      Long birthday
  ) {
    Intent intent = new Intent(activity, EcIdCardConfirmNewActivity.class);
    intent.putExtra(FRONT_KEY, frontKey);
    intent.putExtra(IDENTITY_NAME, name);
    intent.putExtra(IDENTITY_ID_CARD_NUMBER, idCardNumber);
    intent.putExtra(INTENT_KEY_SHOW_BIRTH_DATE, showBirthDate);
    // The Long is sent as a String so null can be carried; a null birthday becomes a null extra,
    // which initParams sees as empty and leaves birthday null.
    intent.putExtra(INTENT_KEY_BIRTHDAY, birthday == null ? null : String.valueOf(birthday));
    activity.startActivity(intent);
  }

  @Override
  public int getLayoutID() {
    return R.layout.easycash_activity_confirm_personal_info_new;
  }

  @Override
  protected void initParams(@NonNull Bundle bundle) {
    super.initParams(bundle);
    // Reads the keys written by the launcher. Long.valueOf would throw NumberFormatException if
    // the birthday string were not numeric.
    frontKey = bundle.getString(FRONT_KEY);
    name = bundle.getString(IDENTITY_NAME);
    idCardNumber = bundle.getString(IDENTITY_ID_CARD_NUMBER);
    showBirthDate = bundle.getBoolean(INTENT_KEY_SHOW_BIRTH_DATE);
    String birthdayStr = bundle.getString(INTENT_KEY_BIRTHDAY);
    if (!TextUtils.isEmpty(birthdayStr)) {
      birthday = Long.valueOf(birthdayStr);
    }
  }

  @Override
  protected void saveParams(@NonNull Bundle bundle) {
    super.saveParams(bundle);
    // Saves the current name and idCardNumber fields, which may already hold edited values, under
    // the same keys initParams reads. The birthday saved is the launch value, not a picked date.
    bundle.putString(FRONT_KEY, frontKey);
    bundle.putString(IDENTITY_NAME, name);
    bundle.putString(IDENTITY_ID_CARD_NUMBER, idCardNumber);
    bundle.putBoolean(INTENT_KEY_SHOW_BIRTH_DATE, showBirthDate);
    bundle.putString(INTENT_KEY_BIRTHDAY, birthday == null ? null : String.valueOf(birthday));
  }

  @Override
  protected void initData() {
    super.initData();

    // The config observer is set up first; it does nothing unless the switch is on.
    tryObserverGeneralConfig();

    permissionSwitchConfigHelper = new PermissionSwitchConfigHelper(EcIdCardConfirmNewActivity.this);
    // The permission switch config fetch starts here with no callback. The permission request is
    // posted one second later on a new Handler and does not wait for the fetch.
    permissionSwitchConfigHelper.fetchPermissionSwitchConfig(null);

    new Handler().postDelayed(() -> {
      permissionSwitchConfigHelper.requestPermissions();
    }, 1000);

    // Prefills the fields; the top hint label is shown only when there is text to sit above.
    agvName.getEtContent().setText(name);
    if (!TextUtils.isEmpty(name)) {
      agvName.getTvHintTop().setVisibility(View.VISIBLE);
    }

    agvIdCard.getEtContent().setText(idCardNumber);
    if (!TextUtils.isEmpty(idCardNumber)) {
      agvIdCard.getTvHintTop().setVisibility(View.VISIBLE);
    }
    // Asks for the KTP step award. On success processAwardContentResponse fills the banner; a
    // failure does nothing, so the banner keeps its layout state.
    GiftAwardOperationUtil.sendGetGiftAwardRequest(
        AwardStepType.KTP.name(),
        EcIdCardConfirmNewActivity.this,
        true,
        new GiftAwardOperationUtil.GiftAwardCallback() {
          @Override
          public void onSuccess3(MediaRegisterAwardResponse responseBody) {
            processAwardContentResponse(responseBody.body);
          }

          @Override
          public void onFailure() {
          }
        }
    );

    // The survey is loaded now so tryTriggerSurvey can show it from cache on back press.
    ecSurveyUtils = new ECSurveyUtils(this, UserSatisfactionSurveyScene.SCENE_ID_VERIFICATION);
    ecSurveyUtils.loadSurveySilently();

    reportFullyDisplayed();

  }

  /**
   * Runs only when isSubsequentGainAuthSwitch is on. It waits for the first config change equal to
   * 1, takes just that one, then re-renders the mother's name field on the main thread with the
   * newly read authKtpMomNameCheck. initView may have rendered it with an older value. Errors go
   * to DevUtil.throwIfDebug.
   */
  private void tryObserverGeneralConfig() {
    if (!userSession.getEcConfig().isSubsequentGainAuthSwitch) {
      return;
    }

    duringActive(GeneralConfigDataRepository.getInstance().getConfigChanges(), false)
        .filter(value -> value == 1)
        .take(1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((value)-> {
          renderMomNameView(userSession.getEcConfig().authKtpMomNameCheck);
        }, error -> {
          DevUtil.throwIfDebug(error);
        });
  }

  /**
   * An empty pageShowDes hides the banner. Otherwise the text is shown with pageSpecialDes
   * highlighted in the base green colour, and the image is loaded from pageImageUrl. If loading
   * fails, the bundled banner drawable is used instead and a failure event tagged with the KTP
   * step is logged.
   */
  private void processAwardContentResponse(MediaRegisterAwardResponse.Body body) {
    if (TextUtils.isEmpty(body.pageShowDes)) {
      rlAwardContent.setVisibility(View.GONE);
    }else {
      tvAwardContent.setText(TextViewUtil.highlightStrings(body.pageShowDes, body.pageSpecialDes, getResources().getColor(R.color.c_base_green), 1));
      Imager.getInstance().loadIntoView(this, body.pageImageUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {
        @Override
        public boolean onException(Exception e, String o) {
          sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_auth_award);
          String awardLogParams = new JsonParamsBuilder()
              .forKey("step").value(AwardStepType.KTP.name())
              .toJsonString();
          ThirdPartEventUtils.logLabeledEvent(EcIdCardConfirmNewActivity.this, EasycashUmengEvent.mediaRegisterAwardImageRequestFailed, awardLogParams);
          return true;
        }

        @Override
        public boolean onResourceReady(String s) {
          return false;
        }
      });
      // The display event is logged as soon as the banner is made visible, before the image load
      // has finished either way.
      sivAwardContent.setVisibility(View.VISIBLE);
      rlAwardContent.setVisibility(View.VISIBLE);

      String awardLogParams = new JsonParamsBuilder()
              .forKey("step").value(AwardStepType.KTP.name())
          .forKey("operational_activity").value("big_gift_package_event")
              .toJsonString();
      ThirdPartEventUtils.logLabeledEvent(EcIdCardConfirmNewActivity.this, EasycashUmengEvent.mediaRegisterAwardDisplayed, awardLogParams);
    }
  }

  @Override
  protected void initView() {
    super.initView();
    ThirdPartEventUtils.setFocusTrackListener(this, agvName.getEtContent(), EasycashUmengEvent.verifyIdentityInfoNameInput);
    ThirdPartEventUtils.setFocusTrackListener(this, agvIdCard.getEtContent(), EasycashUmengEvent.verifyIdentityInfoIdInput);

    initToolBarView();

    renderNameView(agvName);
    // Uses the current config value; tryObserverGeneralConfig may call this again later with a
    // fresher one.
    renderMomNameView(userSession.getEcConfig().authKtpMomNameCheck);

    // IME Next on the name field and Done on the mother's name field, the last input, move the
    // keyboard through the form.
    agvName.getEtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT);
    agvMotherName.getEtContent().setImeOptions(EditorInfo.IME_ACTION_DONE);

    agvMotherName.setOnFocusListener(() -> scrollView.postDelayed(() -> SmoothScrollUtils.smoothScrollToView(scrollView, agvMotherName), 300));

    agvBirthday.setVisibility(showBirthDate ? View.VISIBLE : View.GONE);
    // birthDate is filled only when the row is shown and a launch birthday exists. Otherwise it
    // stays null, and validation then makes the user pick one.
    if (showBirthDate && birthday != null) {
      birthDate = new Date(birthday);
      agvBirthday.setContentText(DateFormatUtil.formatSlashDate(birthDate));
    }

    renderIdCardView();

    initFocusListener();

    AuthBusinessProcessor.getInstance().showPendingNotice(EcIdCardConfirmNewActivity.this);
  }

  private void initFocusListener() {
    addFocusListenerForScroll(agvName);
    addFocusListenerForScroll(agvIdCard);
    addFocusListenerForScroll(agvMotherName);
  }

  private void initToolBarView() {
    // The customer-service icon follows the showCustomerService config. Taps within 500 ms of the
    // previous one are ignored by isRapidClick500.
    ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
    ivToolbarRightIcon.setOnClickListener((v) -> {
      if (BaseUtils.isRapidClick500()) return;
      openCustomerService();
      ThirdPartEventUtils.sendMonitorEvent("auth_ktp_comfirm_csc_click");
      logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_CSC_CLICK);
    });
  }

  @Override
  public void onBackPressed() {
    ThirdPartEventUtils.sendMonitorEvent("auth_ktp_comfirm_back_click");
    logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_BACK);
    if (tryTriggerSurvey(this::finish)) {
      return;
    }
    AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "1");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Logged on every resume, including returns from the date picker's host or the liveness
    // screen.
    ThirdPartEventUtils.sendMonitorEvent("auth_ktp_comfirm_expose");
    logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_SHOW);
  }

  @OnClick(R.id.btn_confirm)
  public void onViewClicked(View view) {
    if (BaseUtils.isRapidClick500()) return;
    ThirdPartEventUtils.logClickEvent(EcIdCardConfirmNewActivity.this, EasycashUmengEvent.verifyIdentityInfoNextStepClick);
    ThirdPartEventUtils.sendMonitorEvent("auth_ktp_comfirm_next_click");
    authKtpConfirmNextClick = Sentry.startTransaction("auth_ktp_comfirm_next_click_result", "monitor");
    preUploadIdentityInfo();
    logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_OK);
  }

  @OnClick(R.id.fm_birthday)
  public void chooseDatePickView() {
    if (BaseUtils.isRapidClick500()) return;
    showDatePickView();
  }

  /**
   * On first use, builds the picker. A pick writes the slash-formatted date to the row and stores
   * it in birthDate. The year range runs from the current year minus 100 to the current year plus
   * 100, and the picker opens on today. For example, in year Y the range is Y-100 to Y+100,
   * because endDate is left unchanged at now.
   */
  private void showDatePickView() {
    if (datePickViewDialog == null) {
      datePickViewDialog = PickViewHelper.getTimePickerViewDialog(this, String.valueOf(agvBirthday.getId()), (v, date) -> {
        agvBirthday.setContentText(DateFormatUtil.formatSlashDate(date));
        birthDate = date;
      }, (activity, dialog, view, timePickerView) -> {
        timePickerView.setCyclic(false);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //正向偏移100年
        selectedDate.add(Calendar.YEAR, 100);
        //负向偏移100年
        startDate.add(Calendar.YEAR, -100);
        Date selectedDateResult = endDate.getTime();
        timePickerView.setRange(startDate.get(Calendar.YEAR), selectedDate.get(Calendar.YEAR));
        timePickerView.setTime(selectedDateResult);
      });
    }
    datePickViewDialog.show();
  }

  private void preUploadIdentityInfo() {
    // Checks run in this order: name empty, name with a digit, ID empty, ID format, missing birth
    // date when shown, mother's name empty, and mother's name too short when the check is on. The
    // first failure shows a toast, focuses its field and calls trackInputError, which finishes the
    // transaction with 2004.
    name = agvName.getEtContent().getText().toString().trim();
    if (TextUtils.isEmpty(name)) {
      showErrorToast(R.string.please_input_name);
      showSoftInput(agvName.getEtContent());
      trackInputError(EventStep.KTP_NAME_CHECK_B, EventErrorCode.EMPTY, getString(R.string.please_input_name));
      return;
    }

    // The pattern matches a digit anywhere in the name, so "Budi2" and "B3di" are both rejected.
    if (name.matches(".*\\d.*")) {
      showErrorToast(R.string.ec_error_name_contains_number);
      showSoftInput(agvName.getEtContent());
      trackInputError(EventStep.KTP_NAME_CHECK_B, EventErrorCode.CONTAINS_NUMBER, getString(R.string.ec_error_name_contains_number));
      return;
    }

    idCardNumber = agvIdCard.getTrimmedText();
    if (TextUtils.isEmpty(idCardNumber)) {
      showErrorToast(R.string.please_input_id_card_number);
      showSoftInput(agvIdCard.getEtContent());
      trackInputError(EventStep.KTP_ID_CHECK_B, EventErrorCode.EMPTY, getString(R.string.please_input_id_card_number));
      return;
    }

    // FieldRuleUtils.isValidIdentity decides the format on the trimmed text from the ID widget.
    if (!FieldRuleUtils.isValidIdentity(idCardNumber)) {
      showErrorToast(R.string.error_format_id_card);
      showSoftInput(agvIdCard.getEtContent());
      trackInputError(EventStep.KTP_ID_CHECK_B, EventErrorCode.FORMAT_ERROR, getString(R.string.error_format_id_card));
      return;
    }

    if (showBirthDate && birthDate == null) {
      showErrorToast(R.string.easycash_please_input_birth_date);
      // 确保能展示日期选择框
      SmoothScrollUtils.smoothScrollToView(scrollView, agvBirthday);
      // A date picker is opened after a 500 ms delay instead of a keyboard, once the scroll has
      // started.
      agvBirthday.postDelayed(this::showDatePickView, 500);
      trackInputError(EventStep.KTP_BIRTHDATE_CHECK_B, EventErrorCode.EMPTY, getString(R.string.easycash_please_input_birth_date));
      return;
    }

    String motherName = agvMotherName.getEtContent().getText().toString().trim();
    if (TextUtils.isEmpty(motherName)) {
      showErrorToast(R.string.please_input_mother_name);
      showSoftInput(agvMotherName.getEtContent());
      trackInputError(EventStep.KTP_MOTHER_NAME_CHECK_B, EventErrorCode.EMPTY, getString(R.string.please_input_mother_name));
      return;
    }
    // With authKtpMomNameCheck on, "Ani" (3 characters) passes and "An" fails. With it off, any
    // non-empty trimmed name passes.
    if (userSession.getEcConfig().authKtpMomNameCheck && motherName.length() < 3) {
      showErrorToast(R.string.easycash_enter_correct_mom_name);
      showSoftInput(agvMotherName.getEtContent());
      trackInputError(EventStep.KTP_MOTHER_NAME_CHECK_B, EventErrorCode.FORMAT_ERROR, getString(R.string.easycash_enter_correct_mom_name));
      return;
    }

    // The first fully valid submit shows the confirmation dialog; once either dialog button has
    // been tapped, later submits skip it.
    if (showConfirmPrompt) {
      showConfirmKtpDialog(motherName);
    } else {
      sendCheckMergeAccountOrUploadRequest(name, idCardNumber, getBirthDateStr(birthDate), motherName);
    }
  }


  /**
   * The dialog shows the current name, the grouped ID number and, only when showBirthDate is set,
   * the slash-formatted birth date. Cancel just closes it so the user can edit. Confirm closes it
   * and sends the merge check with the captured mother's name. Both buttons clear
   * showConfirmPrompt.
   */
  private void showConfirmKtpDialog(String mothersName) {
    Dialog ktpInfoDialog = new FullScreenDialog.Builder<>(this)
        .setLayoutResId(R.layout.easycash_dialog_confirm_ktp_card_info)
        .setInitCallBack((activity, dialog, v, data) -> {
          ConfirmKTPInformationDialogViewHolder holder = new ConfirmKTPInformationDialogViewHolder(v);
          if (showBirthDate) {
            holder.tvBirthdayTitle.setVisibility(View.VISIBLE);
            holder.tvBirthday.setVisibility(View.VISIBLE);
            holder.vBirthday.setVisibility(View.VISIBLE);
            holder.tvBirthday.setText(DateFormatUtil.formatSlashDate(birthDate));
          } else {
            holder.tvBirthdayTitle.setVisibility(View.GONE);
            holder.tvBirthday.setVisibility(View.GONE);
            holder.vBirthday.setVisibility(View.GONE);
          }
          holder.tvKtpName.setText(name);
          // Shows the ID in digit groups through the same formatter the ID field uses.
          holder.tvNik.setText(EcFormatUtil.formatNumberGroups(idCardNumber));

          holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            public void onClick(View v) {
              dialog.dismiss();
              showConfirmPrompt = false;
              AutoTrackHelper.trackViewOnClick(v, "dialog_ktp_show_conform");
              logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_INFORMATION_UPDATE);
            }
          });
          holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            public void onClick(View v) {
              dialog.dismiss();
              showConfirmPrompt = false;
              AutoTrackHelper.trackViewOnClick(v, "dialog_ktp_show_conform");
              sendCheckMergeAccountOrUploadRequest(name, idCardNumber, getBirthDateStr(birthDate), mothersName);
              logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_INFORMATION_OK);
            }
          });
        })
        .build();

    // The show event is logged from the show listener, so it fires when the dialog actually
    // appears.
    ktpInfoDialog.setOnShowListener(dialog -> logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_INFORMATION_SHOW));
    ktpInfoDialog.show();
  }

  /**
   * Shows the loading dialog and asks the server, with the ID number and name, whether the account
   * must be merged. NO_NEED_MERGE passes the same values on to the upload, keeping the loading
   * state. NEED_MERGE closes the loading dialog and then goes to the liveness check, either at
   * once or after a confirm dialog, as body.showConfirmDialog decides.
   */
  private void sendCheckMergeAccountOrUploadRequest(String name, String idCardNumber, String birthday, String mothersName) {
    showLoadingDialog();
    apiHelper.getApi()
        .forceMergeAccountCheck(idCardNumber, name)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new IdnObserver<MergeAccountCheckResponse>(this) {
          @Override
          protected void onError(Throwable e, MergeAccountCheckResponse response) {
            super.onError(e, response);
            // ConnectException is kept out of DevUtil.throwIfDebugWithMsg. Other errors are passed
            // on with the formatted status message, or "" when there is no status.
            if (!(e instanceof ConnectException)) {
              DevUtil.throwIfDebugWithMsg(e, response.status != null ? response.status.formatErrorMessageString() : "");
            }
          }

          @Override
          public void onSuccess(MergeAccountCheckResponse result) {
            // The server's result string is mapped to the enum by name before the switch.
            MergeAccountCheckResult mergeResult = MergeAccountCheckResult.fromName(result.body.result);
            switch (mergeResult) {
              case NO_NEED_MERGE:
                // 不需要合并，请求身份信息上传
                sendUploadIdentityInfoRequest(name, idCardNumber, birthday, mothersName);
                break;
              case NEED_MERGE:
                // 需要合并，提示用户合并
                dismissLoadingDialog();
                MergeAccountCheckResponse.MergeAccountCheckBody body = result.body;
                if (!body.showConfirmDialog) {
                  // 不需要提示用户 直接前往原老用户的实体证件识别页
                  mergerUserGoToLiveCheck(body.targetOldUserId);
                } else {
                  // 需要提示用户 弹出用户合并确认框 用户确认后 前往原老用户的实体证件识别页
                  showMergeUserConfirmDlg(EcIdCardConfirmNewActivity.this, result.body.rawText, body.targetOldUserId);
                }
                break;
                default:
                  break;
            }
          }
        });
  }


  /**
   * The single button starts the liveness check for oldUserId and then closes the dialog. The show
   * event is logged right after show() is called.
   */
  private void showMergeUserConfirmDlg(Activity activity, String text, String oldUserId) {
    EasycashSingleButtonDialog.create(activity)
        .setContentText(text)
        .setTitleText(R.string.easycash_warm_reminder)
        .setOnButtonClickListener((dialog1, which) -> {
          mergerUserGoToLiveCheck(oldUserId);
          dialog1.dismiss();
          logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_MERGE_DLG_CLICK);
        })
        .setButtonText(R.string.dialog_ok)
        .show();
    logSensorEvent(SensorTrackEvent.EC_KTP_CONFIRM_MERGE_DLG_SHOW);
  }

  /**
   * Packs the old user id with the current idCardNumber and name fields, plus the session's mobile
   * number, into the liveness arguments. The preview activity is started for a result, which
   * onActivityResult handles under REQUEST_CODE_LIVENESS_PREVIEW.
   */
  private void mergerUserGoToLiveCheck(String oldUserId) {
    Bundle bundle = new Bundle();
    bundle.putString("verifyUserId", oldUserId);
    bundle.putString("idNo", idCardNumber);
    bundle.putString("userName", name);
    LiveDetectionArgs detectionArgs = new LiveDetectionArgs(
        40000112,
        userSession.getUserInfo().mobileNumber,
        bundle
    );
    ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivityForResult(EcIdCardConfirmNewActivity.this, detectionArgs);
  }

  private void sendUploadIdentityInfoRequest(String name, String idCardNumber, String birthday, String mothersName) {
    showLoadingDialog();
    // The body always holds idNo, name, frontImage and motherLastName. birthdayByUser is added
    // only when the formatted date is non-empty, so when no date was set, getBirthDateStr returns
    // "" and the key is left out. The map is serialised with gson.
    HashMap<String, String> requestBody = new HashMap<>();
    requestBody.put("idNo", idCardNumber);
    requestBody.put("name", name);
    requestBody.put("frontImage", frontKey);
    requestBody.put("motherLastName", mothersName);
    if (!TextUtils.isEmpty(birthday)) {
      requestBody.put("birthdayByUser", birthday);
    }

    apiHelper.getApi()
        .uploadIdentityInfo(gson.toJson(requestBody))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new IdnObserver<UploadIdentityInfoResponse>(this) {
          @Override
          public void onSuccess(UploadIdentityInfoResponse result) {
            // The response is handled before the transaction is finished and the success result is
            // logged with no reason.
            processUploadIdentityInfoResponse(result.body, name);
            authKtpConfirmNextClick.finish(SpanStatus.OK);
            logNextStepResult(authKtpConfirmNextClick.getName(), null, null);
          }

          @Override
          protected void onError(Throwable e, UploadIdentityInfoResponse response) {
            super.onError(e, response);
            // Works when response or its status is null: the message becomes "", and code and
            // detail become the text "null" through String.valueOf. The failure is tagged with
            // error code 2000.
            boolean hasStatus = response != null && response.status != null;
            String errorMessage = hasStatus ? response.status.formatErrorMessageString() : "";
            String logParams = new JsonParamsBuilder()
                .forKey("code").value(String.valueOf(hasStatus ? response.status.code : null))
                .forKey("detail").value(String.valueOf(hasStatus ? response.status.detail : null))
                .toJsonString();
            ThirdPartEventUtils.logLabeledEvent(EcIdCardConfirmNewActivity.this, EasycashUmengEvent.ktpUploadError, logParams);
            dismissLoadingDialog();
            authKtpConfirmNextClick.setTag("errorCode", "2000");
            authKtpConfirmNextClick.setTag("errorMessage", errorMessage);
            authKtpConfirmNextClick.finish(SpanStatus.INTERNAL_ERROR);
            logNextStepResult(authKtpConfirmNextClick.getName(), "2000", errorMessage);
          }
        });
  }

  /**
   * A response without success only closes the loading dialog. On success the cached user name is replaced
   * before either branch runs.
   */
  private void processUploadIdentityInfoResponse(UploadIdentityInfoResponse.UploadIdentityInfo result, String name) {
    if (result.success) {
      userSession.getUserInfo().userName = name;
      // 要进行合并账户
      if (result.canMergeAccount) {
        dismissLoadingDialog();
        jumpToWebPage(
            Uri.parse(this.appGlobal.serverConfig.getApiServer().toString())
                .buildUpon()
                .path("webview/merge-mobile")
                .appendQueryParameter("reqSpeBar", "1")
                .appendQueryParameter("isAppBarHid", "1")
                .appendQueryParameter("mobileNumber", userSession.getUserInfo().mobileNumber)
                .appendQueryParameter("mustEnterMergeAccount", String.valueOf(result.mustEnterMergeAccount))
                .build()
                .toString()
        );
        finish();
      } else {
        // Without a merge, the next auth step starts through authUtil; the loading dialog is not
        // dismissed on this branch.
        authUtil.startAuthOrder(this, new AuthUtils.DefaultAuthCallBack(this));
      }
    } else {
      dismissLoadingDialog();
    }
  }

  private void showErrorToast(int errorMessageId) {
    // A message id that does not resolve throws Resources.NotFoundException, which is swallowed,
    // so no toast appears.
    try {
      BaseUtils.showErrorToastText(EcIdCardConfirmNewActivity.this, getResources().getString(errorMessageId));
    } catch (Resources.NotFoundException ignored) {
    }
  }

  private String getBirthDateStr(Date birthDate) {
    // Returns "" for a null argument. Otherwise it formats the birthDate field in compact form;
    // every caller passes that same field.
    if (birthDate == null) return "";
    return DateFormatUtil.formatCompactDate(this.birthDate);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnCreated(@NonNull Runnable action) {
    // These lifecycle overrides each pass the action and this activity to the matching
    // LifecycleUtils call and return its Disposable, which the caller can dispose to cancel the
    // action.
    return LifecycleUtils.runWhenCreated(this, action);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnDestroy(@NonNull Runnable action) {
    return LifecycleUtils.runWhenDestroyed(this, action);
  }

  @Override
  public Disposable runOnActiveEvent(Runnable action) {
    return LifecycleUtils.runOnceResumed(this, action);
  }

  @Override
  public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
    return LifecycleUtils.runWhenAnyEvent(this, events, action);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
    return LifecycleUtils.runWhenReached(this, event, action);
  }

  @Override
  public boolean isNeedProcessScreenShot() {
    // Whether screenshots are blocked on this page is left to ScreenShotGuard.
    return ScreenShotGuard.isProtected(this);
  }

  @Override
  public String getTrackUrl() {
    // The tracking URL is the info class name TrackInfoNames gives for this activity.
    return TrackInfoNames.getInfoClassName(this);
  }

  /**
   * Only REQUEST_CODE_LIVENESS_PREVIEW with RESULT_OK is handled here; everything else goes to
   * super. The page finishes when the event is missing or the detection passed. A failure with a
   * non-empty status detail shows that detail, reopens the KTP preview in the configured display
   * type, and finishes. A failure without detail leaves the user on this page.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == ECLiveCheckPreviewActivity.REQUEST_CODE_LIVENESS_PREVIEW) {
      if (resultCode == Activity.RESULT_OK) {
        // The liveness result is read as a Serializable extra named LiveDetectionResult.
        LiveDetectionEvent detectionEvent = (LiveDetectionEvent) data.getSerializableExtra("LiveDetectionResult");
        if (detectionEvent == null) {
          finish();
          return;
        }
        if (detectionEvent.result) {
          finish();
        } else {
          // Only a failure with a non-empty status detail shows the toast, reopens the KTP preview
          // and finishes. A failure with no detail falls through and leaves this page open.
          if (detectionEvent.idnBaseResult.status != null && !TextUtils.isEmpty(detectionEvent.idnBaseResult.status.detail)) {
            BaseUtils.showErrorToastText(this, detectionEvent.idnBaseResult.status.detail);
            // The preview's display type comes from the ktpDisplayType config string, mapped by
            // name.
            EcIdCardPreviewActivity.startEcIdCardPreviewActivity(this, IdCardDisplayType.fromName(userSession.getEcConfig().ktpDisplayType));
            finish();
          }
        }
      } else {
        super.onActivityResult(requestCode, resultCode, data);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Limits the name field to letters and punctuation and shows it in bold. The visible-password
   * input type with the no-suggestions flag keeps the keyboard from offering suggestions. The
   * touch listener returns false so the field still handles the touch itself, and it logs an input
   * event with item_name=name on each finger lift. The right icon moves focus to the field.
   */
  public void renderNameView(AuthGeneralView view) {
    view.getEtContent().setFilters(new InputFilter[]{CharFilterForMeiZu.forLettersPunctuation()});
    view.getEtContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    view.getEtContent().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    view.getEtContent().setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (!v.hasFocus()) {
          v.requestFocus();
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put(ITEM_NAME, NAME);
        logSensorEventWithParams(SensorTrackEvent.EC_KTP_CONFIRM_INPUT, properties);
      }
      return false;
    });
    view.getIvRight().setOnClickListener(v -> {
      view.getEtContent().requestFocus();
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  public void renderMomNameView(boolean isMomNameCheck) {
    // With the check on, only letters and hyphens are allowed and an inline error callback is
    // installed. That callback returns the correct-name message for 1 or 2 characters and "" for
    // empty text or 3 and more; for example "Ab" gets the message and "" gets none. With the check
    // off, letters and punctuation are allowed and no callback is set here.
    CharFilterForMeiZu charFilter = isMomNameCheck ? CharFilterForMeiZu.forLettersHyphen() : CharFilterForMeiZu.forLettersPunctuation();
    agvMotherName.getEtContent().setFilters(new InputFilter[]{charFilter});
    agvMotherName.getEtContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    agvMotherName.getEtContent().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    agvMotherName.getEtContent().setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (!v.hasFocus()) {
          v.requestFocus();
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put(ITEM_NAME, MOTHER_NAME);
        logSensorEventWithParams(SensorTrackEvent.EC_KTP_CONFIRM_INPUT, properties);
      }
      return false;
    });
    agvMotherName.getIvRight().setOnClickListener(v -> {
      agvMotherName.getEtContent().requestFocus();
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    if(isMomNameCheck) {
      agvMotherName.setCallBack(s -> {
        if(!TextUtils.isEmpty(s) && s.length() < 3) {
          return getString(R.string.easycash_enter_correct_mom_name);
        }

        return "";
      });
    }
  }

  public void renderIdCardView() {
    // Only the digits 0 to 9 are accepted, shown in groups through formatNumberGroups. setFilters
    // replaces the field's filters with a single 18-character LengthFilter.
    agvIdCard.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    agvIdCard.setFormatter(EcFormatUtil::formatNumberGroups);
    InputFilter[] filters = {new InputFilter.LengthFilter(18)};
    agvIdCard.getEtContent().setFilters(filters);

    // Same touch and right-icon handling as the name field, with item_name=idCard.
    agvIdCard.getEtContent().setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (!v.hasFocus()) {
          v.requestFocus();
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put(ITEM_NAME, ID_CARD);
        logSensorEventWithParams(SensorTrackEvent.EC_KTP_CONFIRM_INPUT, properties);
      }
      return false;
    });
    agvIdCard.getIvRight().setOnClickListener(v -> {
      agvIdCard.getEtContent().requestFocus();
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    agvIdCard.getEtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT);
  }

  /**
   * 添加焦点变化的监听器，在弹出软键盘以后需要自己处理一下 scrollView 的滚动
   */
  private void addFocusListenerForScroll(AuthGeneralView view) {
    // A null view is skipped. Otherwise, each focus gain posts a scroll to the view 300 ms later;
    // the AuthGeneralViewV2 overload below does the same for the ID field.
    if (view == null) return;
    view.setOnFocusListener(() -> scrollView.postDelayed(() -> SmoothScrollUtils.smoothScrollToView(scrollView, view), 300));
  }

  private void addFocusListenerForScroll(AuthGeneralViewV2 view) {
    if (view == null) return;
    view.setOnFocusListener(() -> scrollView.postDelayed(() -> SmoothScrollUtils.smoothScrollToView(scrollView, view), 300));
  }

  private void trackInputError(EventStep step, EventErrorCode errorCode, String errorMessage) {
    // Step and error code are sent as lower-case enum names, so EventErrorCode.EMPTY becomes
    // "empty". The call then finishes the current transaction with code 2004 and logs the same
    // code, so it must run only after onViewClicked has set authKtpConfirmNextClick.
    String param = new JsonParamsBuilder()
        .forKey("step").value(step.name().toLowerCase())
        .forKey("errorCode").value(errorCode.name().toLowerCase())
        .forKey("errorMessage").value(errorMessage)
        .toJsonString();
    ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.appTriggerError, param);

    authKtpConfirmNextClick.setTag("errorCode", "2004");
    authKtpConfirmNextClick.setTag("errorMessage", errorMessage);
    authKtpConfirmNextClick.finish(SpanStatus.INTERNAL_ERROR);
    logNextStepResult(authKtpConfirmNextClick.getName(), "2004", errorMessage);
  }


  private boolean tryTriggerSurvey(Runnable callback) {
    // Copies the field to a local, returns false when no survey helper exists, and otherwise
    // returns what showCachedSurvey reports.
    ECSurveyUtils ecSurveyUtils = this.ecSurveyUtils;
    if (ecSurveyUtils != null) {
      return ecSurveyUtils.showCachedSurvey(callback);
    }
    return false;
  }

  @PermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
  protected void onAccessCoarseLocation() {
    LocationHelper locationHelper = LocationHelper.getInstance();
    locationHelper.startLocation();
  }

  public void logNextStepResult(String entryPage, String reason, @Nullable String errorReason){
    // entry_page is always sent. reason is added only when non-null, and error_cause only when
    // non-empty. A successful upload passes null and null, so it sends just entry_page; an upload
    // failure with no message sends reason "2000" and no error_cause.
    HashMap<String, String> properties = new HashMap<>();
    properties.put("entry_page",entryPage);
    if (reason != null) {
      properties.put("reason",reason);
    }
    if (!TextUtils.isEmpty(errorReason)){
      properties.put("error_cause", errorReason);
    }
    logSensorEventWithParams(SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT,properties);
  }
}
