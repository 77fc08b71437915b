/*
 * Collects and checks a user's identity-card details: name, card number, optional birth date and
 * mother's name, with the card photo shown for reference. Launch extras fill the fields, and the
 * same values are saved and restored through the instance-state bundle. On the next-step tap,
 * validateAndSubmit checks the fields in a fixed order and either opens a confirmation sheet or
 * calls uploadIdentityInfo directly. handleUploadResult then opens an account-merge web page or
 * moves to the next auth step. A reward banner is fetched in parallel and shown only when the
 * server returns text for it.
 */
package com.lanvano.easycash.authentication.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.launch.PermissionSwitchConfigHelper;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.enums.EventErrorCode;
import com.lanvano.easycash.models.enums.EventStep;
import com.lanvano.easycash.models.response.UploadIdentityInfoResponse;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.PickViewHelper;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomConfirmKtpDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.formattools.DateFormatUtil;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class EcIdCardTipAndConfirmNewActivity extends EasyCashCommonActivity {

  @BindView(R.id.rl_award_content)
  RelativeLayout rlAwardContent;
  @BindView(R.id.tv_award_content)
  TextView tvAwardContent;
  @BindView(R.id.siv_award_content)
  ShapeableImageView sivAwardContent;
  @BindView(R.id.agv_mother_name)
  AuthGeneralView agvMotherName;
  @BindView(R.id.agv_name)
  AuthGeneralView agvName;
  @BindView(R.id.agv_id_card)
  AuthGeneralViewV2 agvIdCard;
  @BindView(R.id.siv_ktp_pic)
  ShapeableImageView sivKtpPic;
  @BindView(R.id.btn_next_step)
  Button btnNextStep;
  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.agv_birthday)
  AuthGeneralView agvBirthday;
  /**
   * Created on first use by showBirthDatePicker and reused after that, so the picker keeps its
   * state between openings.
   */
  private FullScreenDialog birthDatePicker;

  /**
   * Filled from the launch extras, then overwritten by validateAndSubmit with the trimmed field
   * text, so the confirmation sheet and the upload use the edited values.
   */
  private String identityName;
  private String idCardNumber;
  /**
   * Stays null until the user picks a date; validateAndSubmit only requires it when showBirthDate
   * is set.
   */
  private Date birthDate;
  /**
   * Sent unchanged as "frontImage" in the upload; this screen never changes it.
   */
  private String imageKey;
  private String downloadUrl;
  /**
   * When true, the first valid submit shows the confirmation sheet instead of uploading. Confirm
   * and cancel both clear it, so a later submit uploads directly.
   */
  private boolean showConfirmPrompt;
  private boolean showBirthDate;

  private void scrollToView(AuthGeneralView targetView) {
    SmoothScrollUtils.smoothScrollToView(scrollView, targetView);
  }

  private void scrollToViewDelayed(AuthGeneralView targetView) {
    // Posting the scroll delays it by 300 ms, so it runs after the current focus change has been
    // handled rather than during it.
    scrollView.postDelayed(() -> scrollToView(targetView), 300);
  }

  private void scrollToViewV2(AuthGeneralViewV2 targetView) {
    SmoothScrollUtils.smoothScrollToView(scrollView, targetView);
  }

  private void scrollToViewV2Delayed(AuthGeneralViewV2 targetView) {
    scrollView.postDelayed(() -> scrollToViewV2(targetView), 300);
  }

  private void setFocusScrollListener(AuthGeneralView view) {
    // The null check covers an unbound view, which then gets no focus behaviour.
    if (view == null) {
      return;
    }
    view.setOnFocusListener(() -> scrollToViewDelayed(view));
  }

  private void setFocusScrollListenerV2(AuthGeneralViewV2 view) {
    if (view == null) {
      return;
    }
    view.setOnFocusListener(() -> scrollToViewV2Delayed(view));
  }

  private void initPermissionConfig() {
    new PermissionSwitchConfigHelper(this).loadConfig();
  }

  private String formatBirthDate(Date birthDate) {
    // A null date becomes "", and uploadIdentityInfo then leaves "birthdayByUser" out of the
    // request.
    if (birthDate == null) {
      return "";
    }
    return DateFormatUtil.formatDate(this.birthDate);
  }

  private void bindFocusListeners() {
    setFocusScrollListener(agvName);
    setFocusScrollListenerV2(agvIdCard);
    setFocusScrollListener(agvMotherName);
  }

  private void setupIdCardInput() {
    // Only digits can be typed, so spaces in the field come from the formatter alone.
    agvIdCard.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    agvIdCard.setFormatter(input -> formatIdCardNumber(input));
    // A 16-digit number formatted by formatIdCardNumber takes 18 characters, for example "320123
    // 456789 0123", which matches this limit.
    final InputFilter[] filters = { new InputFilter.LengthFilter(18) };
    agvIdCard.getEtContent().setFilters(filters);
    agvIdCard.getEtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT);
  }

  private void loadKtpImage() {
    // Photo data already held in the user session wins over the download URL; onDestroy clears
    // that data when the screen goes away.
    if (userSession.getUserInfo().idCardData != null) {
      Imager.getInstance().loadIntoView(this, userSession.getUserInfo().idCardData, sivKtpPic, builder -> applyUserSessionImageOptions(builder));
      return;
    }
    Imager.getInstance().loadIntoView(this, downloadUrl, sivKtpPic, builder -> applyDownloadImageOptions(builder));
  }

  private void setupTextInputStyle(AuthGeneralView view) {
    // setFilters replaces the whole filter array, so this letters-and-punctuation filter is the
    // only filter on the field.
    view.getEtContent().setFilters(new InputFilter[] { CharFilterForMeiZu.forLettersPunctuation() });
    // Combining the visible-password variation with no-suggestions keeps the keyboard from
    // offering autocomplete or corrections on names.
    view.getEtContent().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
    view.getEtContent().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
  }

  private void setupCustomerServiceEntry() {
    // The customer service entry is shown or hidden from the session's config flag.
    customerServiceView.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
    customerServiceView.setOnClickListener(this::onCustomerServiceClick);
  }

  private void scrollToMotherName() {
    SmoothScrollUtils.smoothScrollToView(scrollView, agvMotherName);
  }

  private void scrollToMotherNameDelayed() {
    scrollView.postDelayed(this::scrollToMotherName, 300);
  }

  private void onConfirmDialogShow(DialogInterface dialogInterface) {
    ThirdPartEventUtils.logManualEventOnly(this, EasycashUmengEvent.KTP_CONFIRM_DIALOG_SHOW);
  }

  private void onBirthDateSelected(View view, Date date) {
    // The field shows the slash-formatted text, while the Date itself is kept for the confirmation
    // sheet and the upload.
    agvBirthday.setContentText(DateFormatUtil.formatSlashDate(date));
    birthDate = date;
  }

  private static void configureDatePicker(
      Activity activity,
      FullScreenDialog dialog,
      View contentView,
      TimePickerView pvTime
  ) {
    pvTime.r(false);
    // The picker opens on today's date and allows years from 100 before to 100 after the current
    // year.
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    // Only the year of each bound is used, so the range covers whole calendar years.
    endDate.add(Calendar.YEAR, 100);
    startDate.add(Calendar.YEAR, -100);

    int startYear = startDate.get(Calendar.YEAR);
    int endYear = endDate.get(Calendar.YEAR);
    Date selectedDateTime = selectedDate.getTime();
    pvTime.setRange(startYear, endYear);
    pvTime.setTime(selectedDateTime);
  }

  /**
   * Checks run in the order the form shows the fields, and the first failure stops the submit.
   * Each failure shows a toast, puts the cursor back in the failing field and logs a check-error
   * event.
   */
  private void validateAndSubmit() {
    // The trimmed name is stored in the field, so an all-spaces entry counts as empty.
    identityName = agvName.getEtContent().getText().toString().trim();
    if (TextUtils.isEmpty(identityName)) {
      showToast(R.string.please_input_name);
      showSoftInput(agvName.getEtContent());
      trackValidationError(EventStep.KTP_NAME_CHECK_A, EventErrorCode.EMPTY, getString(R.string.please_input_name));
      return;
    }

    // Rejects a name with a digit anywhere, for example "Budi2" or "2 Ani".
    if (identityName.matches(".*\\d.*")) {
      showToast(R.string.ec_error_name_contains_number);
      showSoftInput(agvName.getEtContent());
      trackValidationError(EventStep.KTP_NAME_CHECK_A, EventErrorCode.CONTAINS_NUMBER, getString(R.string.ec_error_name_contains_number));
      return;
    }

    idCardNumber = agvIdCard.getTrimmedText();
    if (TextUtils.isEmpty(idCardNumber)) {
      showToast(R.string.please_input_id_card_number);
      showSoftInput(agvIdCard.getEtContent());
      trackValidationError(EventStep.KTP_ID_CHECK_A, EventErrorCode.EMPTY, getString(R.string.please_input_id_card_number));
      return;
    }

    // The format rule sits in FieldRuleUtils; this screen only reacts to its boolean result.
    if (!FieldRuleUtils.isValidIdentity(idCardNumber)) {
      showToast(R.string.error_format_id_card);
      showSoftInput(agvIdCard.getEtContent());
      trackValidationError(EventStep.KTP_ID_CHECK_A, EventErrorCode.FORMAT_ERROR, getString(R.string.error_format_id_card));
      return;
    }

    if (showBirthDate) {
      if (birthDate == null) {
        showToast(R.string.easycash_please_input_birth_date);
        // The birth date has no text input, so instead of the keyboard the form scrolls to the
        // field and opens the picker after 500 ms, once the scroll has had time to run.
        SmoothScrollUtils.smoothScrollToView(scrollView, agvBirthday);
        agvBirthday.postDelayed(this::showBirthDatePicker, 500);
        trackValidationError(EventStep.KTP_BIRTHDATE_CHECK_A, EventErrorCode.EMPTY, getString(R.string.easycash_please_input_birth_date));
        return;
      }
    }

    String motherName = agvMotherName.getEtContent().getText().toString();
    if (TextUtils.isEmpty(motherName)) {
      showToast(R.string.please_input_mother_name);
      showSoftInput(agvMotherName.getEtContent());
      trackValidationError(EventStep.KTP_MOTHER_NAME_CHECK_A, EventErrorCode.EMPTY, getString(R.string.please_input_mother_name));
      return;
    }

    // Both paths take the same values. The sheet path defers the upload until the user taps
    // confirm.
    if (showConfirmPrompt) {
      showConfirmKtpDialog(motherName, birthDate);
    } else {
      uploadIdentityInfo(identityName, idCardNumber, motherName, formatBirthDate(birthDate));
    }
  }

  private void showAwardContent(MediaRegisterAwardResponse.Body content) {
    // An empty or null description hides the banner entirely, and the image is not loaded.
    if (TextUtils.isEmpty(content.pageShowDes)) {
      rlAwardContent.setVisibility(View.GONE);
    } else {
      // The special text is highlighted in green inside the description.
      tvAwardContent.setText(TextViewUtil.highlightStrings(content.pageShowDes, content.pageSpecialDes, getResources().getColor(R.color.c_base_green), 1));
      Imager.getInstance().loadIntoView(this, content.pageImageUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {

        @Override
        public boolean onLoadFailed(Exception e, String url) {
          // On failure a bundled banner drawable replaces the remote image, and the failure is
          // logged under the KTP step.
          sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_auth_award);
          String jsonParams = new JsonParamsBuilder().key("step").value(AwardStepType.KTP.name()).build();
          ThirdPartEventUtils.trackManualEvent(EcIdCardTipAndConfirmNewActivity.this, EasycashUmengEvent.AUTH_AWARD_IMAGE_LOAD_FAILED, jsonParams);
          return true;
        }

        @Override
        public boolean onLoadSuccess(String resource) {
          return false;
        }
      });

      // The banner is made visible before the image result arrives, so it shows the remote image
      // or, on failure, the fallback drawable.
      sivAwardContent.setVisibility(View.VISIBLE);
      rlAwardContent.setVisibility(View.VISIBLE);

      String jsonParams = new JsonParamsBuilder()
          .key("step").value(AwardStepType.KTP.name())
          .key("operational_activity").value("big_gift_package_event")
          .build();
      ThirdPartEventUtils.trackManualEvent(EcIdCardTipAndConfirmNewActivity.this, EasycashUmengEvent.AUTH_AWARD_SHOW, jsonParams);
    }
  }

  private void handleUploadResult(UploadIdentityInfoResponse.UploadIdentityInfo response, String name) {
    // When the server reports failure, the loading dialog is closed and the user stays on the form
    // to retry.
    if (!response.success) {
      dismissLoadingDialog();
      return;
    }
    // The name is written to the session only after a successful upload.
    userSession.getUserInfo().userName = name;

    // When the server offers an account merge, the merge web page opens with the user's mobile
    // number and the "must merge" flag. This screen then finishes, so back does not return to it.
    if (response.canMergeAccount) {
      dismissLoadingDialog();
      jumpToWebPage(Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
          .path("webview/merge-mobile")
          .appendQueryParameter("reqSpeBar", "1")
          .appendQueryParameter("isAppBarHid", "1")
          .appendQueryParameter("mobileNumber", userSession.getUserInfo().mobileNumber)
          .appendQueryParameter("mustEnterMergeAccount", String.valueOf(response.mustEnterMergeAccount))
          .build()
          .toString());
      finish();
    } else {
      // The default callback receives this activity and takes over from here.
      authUtil.goToNextAuthStep(this, new AuthUtils.DefaultAuthCallBack(this));
    }
  }

  private void fetchMediaRegisterAward(String step) {
    apiHelper.getApi().getMediaRegisterAward(
            step,
            SharedPreferenceUtils.getString2(this, "appsflyer_install_data", ""),
            Adjust.getAttribution() != null ? Adjust.getAttribution().toString() : ""
        )
        .a(new IdnObserver<MediaRegisterAwardResponse>(this) {
          @Override
          public void onSuccess(MediaRegisterAwardResponse response) {
            showAwardContent(response.body);
          }

          @Override
          protected boolean superShowErrorToast() {
            return false;
          }
        });
  }

  /**
   * lastName carries the mother's name and goes out as "motherLastName". The map is serialised
   * with gson into one JSON string for the request.
   */
  private void uploadIdentityInfo(String name, String idCard, String lastName, String birthDate) {
    showLoadingDialog();

    HashMap<String, Object> info = new HashMap<>();
    info.put("idNo", idCard);
    info.put("name", name);
    info.put("frontImage", imageKey);
    info.put("motherLastName", lastName);
    if (!TextUtils.isEmpty(birthDate)) {
      info.put("birthdayByUser", birthDate);
    }

    apiHelper.getApi().uploadIdentityInfo(gson.toJson(info))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new IdnObserver<UploadIdentityInfoResponse>(this) {
          @Override
          protected void onError(Throwable e, UploadIdentityInfoResponse response) {
            // The base class's error handling runs first, then the loading dialog is closed so the
            // form can be used again.
            super.onError(e, response);
            dismissLoadingDialog();
          }

          @Override
          public void onSuccess(UploadIdentityInfoResponse response) {
            handleUploadResult(response.body, name);
          }
        });
  }

  private void showConfirmKtpDialog(String lastName, Date birthDate) {
    String birthDateStr = "";
    if (birthDate != null) {
      birthDateStr = DateFormatUtil.formatSlashDate(birthDate);
    }

    // The sheet is built from the fields validateAndSubmit just stored, so it shows the validated
    // name and number.
    EasyCashBottomConfirmKtpDialog bottomConfirmKtpDialog = new EasyCashBottomConfirmKtpDialog(this, identityName, idCardNumber, birthDateStr);
    bottomConfirmKtpDialog.setOnBottomConfirmKtpDialogClickListener(new EasyCashBottomConfirmKtpDialog.OnBottomConfirmKtpDialogClickListener() {
      @Override
      public void onConfirm() {
        showConfirmPrompt = false;
        // The mother's name and birth date are the values captured when the sheet opened, not
        // whatever the fields hold now.
        uploadIdentityInfo(identityName, idCardNumber, lastName, formatBirthDate(birthDate));
      }

      @Override
      public void onCancel() {
        showConfirmPrompt = false;
      }
    });

    bottomConfirmKtpDialog.setOnShowListener(this::onConfirmDialogShow);
    bottomConfirmKtpDialog.show();
  }

  private void showBirthDatePicker() {
    if (birthDatePicker == null) {
      // The dialog is keyed by the birthday view's id as a string, and its range and start date
      // come from configureDatePicker.
      birthDatePicker = PickViewHelper.createTimePickerDialog(this, String.valueOf(agvBirthday.getId()), this::onBirthDateSelected, EcIdCardTipAndConfirmNewActivity::configureDatePicker);
    }
    birthDatePicker.show();
  }

  private DrawableRequestBuilder applyUserSessionImageOptions(DrawableRequestBuilder builder) {
    // Returning false from both listener methods lets Glide handle the result itself, drawing the
    // error drawable on failure and the image on success.
    return builder.dontAnimate().placeholder(R.drawable.easycash_ic_id_card_placeholder).error(R.drawable.easycash_ic_id_card_error).listener(new RequestListener() {
      @Override
      public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return false;
      }

      @Override
      public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
      }
    });
  }

  private DrawableRequestBuilder applyDownloadImageOptions(DrawableRequestBuilder builder) {
    return builder.dontAnimate().placeholder(R.drawable.easycash_ic_id_card_placeholder).error(R.drawable.easycash_ic_id_card_error).listener(new RequestListener() {
      @Override
      public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return false;
      }

      @Override
      public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
      }
    });
  }

  private void onCustomerServiceClick(View v) {
    // A tap within 500 ms of the last one is still tracked but does not open customer service
    // again.
    if (BaseUtils.isRapidClick500()) {
      AutoTrackHelper.trackViewOnClick(v);
      return;
    }
    openCustomerService();
    AutoTrackHelper.trackViewOnClick(v);
  }

  // Keeps digits only and puts a space after every group of six digits.
  private static String formatIdCardNumber(String input) {
    // Every non-digit is removed first, so formatting works the same whether or not the input
    // already has spaces.
    String digits = input.replaceAll("\\D", "");
    if (digits.length() > 6) {
      // The lookahead adds a space only when another digit follows. "123456789012" becomes "123456
      // 789012" with no trailing space, and six or fewer digits stay unchanged.
      digits = digits.replaceAll("(\\d{6})(?=\\d)", "$1 ");
    }
    return digits;
  }

  private void showToast(int id) {
    try {
      // A missing string resource is ignored, so the validation path continues without a toast.
      BaseUtils.showNormalToast(this, getResources().getString(id));
    } catch (Resources.NotFoundException ignore) {
    }
  }

  private void trackValidationError(EventStep step, EventErrorCode errorCode, String errorMessage) {
    String jsonParams = new JsonParamsBuilder()
        .key("step").value(step.name().toLowerCase())
        .key("errorCode").value(errorCode.name().toLowerCase())
        .key("errorMessage").value(errorMessage)
        .build();
    ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.AUTH_CHECK_ERROR, jsonParams);
  }

  /**
   * The extra keys here must match the keys read in readArguments and written in saveArguments.
   * Renaming one without the others would leave the field null or false.
   */
  public static void startEcIdCardTipAndConfirmNewActivity(Activity activity, String imgKey, String name, String idCardNumber, String downloadUrl, boolean showConfirmKtp, boolean showBirthDate) {
    Intent intent = new Intent(activity, EcIdCardTipAndConfirmNewActivity.class);
    intent.putExtra("imgKey", imgKey);
    intent.putExtra("identity_name", name);
    intent.putExtra("identity_id_card_number", idCardNumber);
    intent.putExtra("download_url", downloadUrl);
    intent.putExtra("show_confirm_prompt", showConfirmKtp);
    intent.putExtra("show_birth_date", showBirthDate);
    activity.startActivity(intent);
  }

  @Override
  public int getLayoutID() {
    return R.layout.easycash_activity_id_card_tip_and_confirm_new;
  }

  @Override
  protected void initData() {
    super.initData();
    initPermissionConfig();
    loadKtpImage();
    fetchMediaRegisterAward(AwardStepType.KTP.name());

    // Prefilled values also show the field's top hint label, so the label does not cover the
    // filled-in text.
    agvName.getEtContent().setText(identityName);
    if (!TextUtils.isEmpty(identityName)) {
      agvName.getTvHintTop().setVisibility(View.VISIBLE);
    }

    agvIdCard.getEtContent().setText(idCardNumber);
    if (!TextUtils.isEmpty(idCardNumber)) {
      agvIdCard.getTvHintTop().setVisibility(View.VISIBLE);
    }

    // Runs last, once the fields have been filled in.
    afterInitData();
  }

  @Override
  protected void readArguments(@NonNull Bundle savedInstanceState) {
    super.readArguments(savedInstanceState);
    // Keys missing from the bundle read as null for strings and false for booleans, so both
    // optional steps are then off.
    imageKey = savedInstanceState.getString("imgKey");
    identityName = savedInstanceState.getString("identity_name");
    idCardNumber = savedInstanceState.getString("identity_id_card_number");
    downloadUrl = savedInstanceState.getString("download_url");
    showConfirmPrompt = savedInstanceState.getBoolean("show_confirm_prompt");
    showBirthDate = savedInstanceState.getBoolean("show_birth_date");
  }

  @Override
  protected void initView() {
    super.initView();
    setupCustomerServiceEntry();
    setupTextInputStyle(agvName);
    setupTextInputStyle(agvMotherName);
    agvName.getEtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT);
    agvMotherName.getEtContent().setImeOptions(EditorInfo.IME_ACTION_DONE);
    // bindFocusListeners below also sets a focus scroll on the mother's name field, with the same
    // 300 ms delay.
    agvMotherName.setOnFocusListener(this::scrollToMotherNameDelayed);
    setupIdCardInput();
    bindFocusListeners();

    // Hiding the birthday field goes together with skipping its check in validateAndSubmit; both
    // follow showBirthDate.
    agvBirthday.setVisibility(showBirthDate ? View.VISIBLE : View.GONE);
    ThirdPartEventUtils.setFocusTrackListener(this, agvName.getEtContent(), EasycashUmengEvent.KTP_NAME_INPUT);
    ThirdPartEventUtils.setFocusTrackListener(this, agvIdCard.getEtContent(), EasycashUmengEvent.KTP_ID_CARD_INPUT);
  }

  @Override
  public void onBackPressed() {
    // super is not called, so back always shows the tips dialog instead of closing the screen
    // directly.
    AuthBackTipsDialogUtil.showBackTipsDialog(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the session's photo data after the base teardown, so a later launch of this screen
    // loads the image from its download URL.
    userSession.getUserInfo().idCardData = null;
  }

  @OnClick(R.id.agv_birthday)
  public void chooseDatePickView() {
    if (BaseUtils.isRapidClick500()) {
      return;
    }
    showBirthDatePicker();
  }

  @OnClick(R.id.btn_next_step)
  public void onNextStepViewClicked(View view) {
    // Taps within 500 ms of the previous one are dropped, which keeps a double tap from starting
    // two uploads.
    if (BaseUtils.isRapidClick500()) {
      return;
    }
    ThirdPartEventUtils.logManualEventOnly(this, EasycashUmengEvent.KTP_NEXT_STEP_CLICK);
    validateAndSubmit();
  }

  @Override
  protected void saveArguments(@NonNull Bundle outState) {
    super.saveArguments(outState);
    outState.putString("imgKey", imageKey);
    outState.putString("identity_name", identityName);
    outState.putString("identity_id_card_number", idCardNumber);
    outState.putString("download_url", downloadUrl);
    // The cleared confirmation flag is saved too, so after a restore the sheet is not shown again
    // once the user has answered it.
    outState.putBoolean("show_confirm_prompt", showConfirmPrompt);
    outState.putBoolean("show_birth_date", showBirthDate);
  }

}
