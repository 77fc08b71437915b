/*
 * Collects a lender's identity details (a photo of the KTP card or passport, name, ID number and
 * email, plus selector-based profile fields) and uploads them as one string map. In normal mode,
 * the first resume asks for camera permission and opens photo capture. The capture result fills
 * the preview, copies any recognised text into the form and stores the image key needed for
 * submit. When launched with a list of rejected fields, it instead fetches the data already
 * submitted, refills the fields that were not rejected and focuses the ones that were. Option
 * lists are fetched on first use and cached in per-type lists. submitKtp validates the fields in a
 * fixed order and posts to one of two upload endpoints, chosen by isRDLUser.
 */
package com.almerix.lender.module.ktp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.camera.BitmapBytesMap;
import com.almerix.lender.module.camera.TakePhotoActivity;
import com.almerix.lender.module.ktp.models.UploadIdCardImage;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.rdl.EKycActivity;
import com.almerix.lender.module.rdl.model.AuthInfoResponse;
import com.almerix.lender.module.rdl.model.AuthOptionType;
import com.almerix.lender.module.rdl.model.GetAuthOptionListInfoResponse;
import com.almerix.lender.module.rdl.model.LenderAddressSelectEvent;
import com.almerix.lender.module.rdl.model.LenderIndustryVocationResponse;
import com.almerix.lender.module.rdl.model.RealNameVerificationResponseV2;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.lender.widget.LenderBottomAddressDialog;
import com.almerix.lender.widget.LenderTwoRowSelectCompanion;
import com.almerix.lender.widget.PickViewHelper;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.SelectorLinkage;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.formattools.DateFormatUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;
import com.caldevio.android.imageloaderlib.GlideRoundTransform;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The activity registers itself as the text watcher for the name, KTP and email fields in
 * initListener.
 */
@AuthStepRationale()
public class SubmitKtpActivity extends LenderCommonActivity implements TextWatcher {

	/**
	 * saveParams writes the rejected-field list under this same key, so initParams can read it
	 * back after the activity is recreated.
	 */
	public static final String INTENT_KEY_ERROR_FIELDS = "errorFields";
	/**
	 * The flag is put as a boxed Boolean by startSubmitKtpActivityForRequest and read with a
	 * default of false, so the error-field launcher always yields KTP mode.
	 */
	public static final String INTENT_KEY_FOREIGNER = "foreigner";
	public static final int REQUEST_CODE_GUIDE_KTP = 1001;
	public static final int REQUEST_CODE_GUIDE_PASSPORT = 1002;

	@BindView(R2.id.et_name)
	EditText etName;

	@BindView(R2.id.et_passport)
	EditText etPassport;

	@BindView(R2.id.ll_passport)
	LinearLayout llPassport;

	@BindView(R2.id.tv_ktp_expiry_date)
	TextView tvKtpExpiryDate;

	@BindView(R2.id.tv_education_level_title)
	TextView tvEducationLevelTitle;

	@BindView(R2.id.tv_source_of_fund_title)
	TextView tvSourceOfFundTitle;

	@BindView(R2.id.btn_submit)
	Button btnSubmit;

	@BindView(R2.id.tv_birthplace)
	TextView tvBirthplace;

	@BindView(R2.id.tv_neighborhood_committee)
	TextView tvNeighborhoodCommittee;

	@BindView(R2.id.tv_passport)
	TextView tvPassport;

	@BindView(R2.id.tv_religion_title)
	TextView tvReligionTitle;

	@BindView(R2.id.tv_tip_upload_ktp)
	TextView tvTipUploadKtp;

	@BindView(R2.id.v_ktp_line)
	View vKtpLine;

	/**
	 * Set only by the date picker or by an RDL prefill; submit requires it to be non-null for RDL
	 * users only.
	 */
	private Date ktpExpiryDate;

	/**
	 * Each option list starts empty, and empty means "not fetched yet": the matching show method
	 * fetches it before opening its picker.
	 */
	private ArrayList<LabelBean> maritalStatusList = new ArrayList<>();

	private ArrayList<LabelBean> religionList = new ArrayList<>();

	private ArrayList<LabelBean> educationLevelList = new ArrayList<>();

	private ArrayList<LabelBean> sourceOfFundList = new ArrayList<>();

	private ArrayList<LabelBean> incomeList = new ArrayList<>();

	private ArrayList<LabelBean> workExperienceList = new ArrayList<>();

	/**
	 * Each current selection stays null until picked or prefilled; submit sends its value field,
	 * and the picker preselects it via indexOf, which returns -1 when no list entry is equal to
	 * it.
	 */
	private LabelBean currentReligion;

	private LabelBean currentMaritalStatus;

	private LabelBean currentEducationLevel;
	
	private LabelBean currentSourceOfFund;

	private LabelBean currentIncome;

	private LabelBean currentWorkExperience;

	@BindView(R2.id.tv_marital_status_title)
	TextView tvMaritalStatusTitle;

	@BindView(R2.id.tv_religion)
	TextView tvReligion;

	@BindView(R2.id.tv_marital_status)
	TextView tvMaritalStatus;

	@BindView(R2.id.tv_education_level)
	TextView tvEducationLevel;
	
	@BindView(R2.id.tv_source_of_fund)
	TextView tvSourceOfFund;

	@BindView(R2.id.tv_monthly_income_title)
	TextView tvMonthlyIncomeTitle;

	@BindView(R2.id.tv_monthly_income)
	TextView tvMonthlyIncome;

	@BindView(R2.id.tv_profession)
	TextView tvProfession;

	@BindView(R2.id.tv_profession_title)
	TextView tvProfessionTitle;

	@BindView(R2.id.tv_work_experience_title)
	TextView tvWorkExperienceTitle;

	@BindView(R2.id.tv_work_experience)
	TextView tvWorkExperience;

	@BindView(R2.id.tv_street)
	TextView tvStreet;

	@BindView(R2.id.tv_address_title)
	TextView tvAddressTitle;

	@BindView(R2.id.et_street)
	EditText etStreet;

	@BindView(R2.id.et_birthplace)
	EditText etBirthplace;

	@BindView(R2.id.et_neighborhood_committee)
	EditText etNeighborhoodCommittee;

	@BindView(R2.id.tv_ktp_expiry_date_title)
	TextView tvKtpExpiryDateTitle;

	@BindView(R2.id.tv_address)
	TextView tvAddress;

	@BindView(R2.id.et_ktp)
	KtpEditText etKtp;

	@BindView(R2.id.iv_ktp)
	ImageView ivKtp;

	@BindView(R2.id.ll_rdl_supplement)
	LinearLayout llRdlSupplement;

	@BindView(R2.id.et_email)
	EditText etEmail;

	@BindView(R2.id.tv_email)
	TextView tvEmail;

	@BindView(R2.id.tv_tip_name)
	TextView tvTipName;

	@BindView(R2.id.scroll_view)
	ScrollView scrollView;

	@BindView(R2.id.tv_tip_ktp)
	TextView tvTipKtp;

	/**
	 * Prefilled address levels are built with an empty value and only their labels are submitted,
	 * so the label is the part that must be right.
	 */
	private LabelBean provinceLabelBean;

	private LabelBean cityLabelBean;

	private LabelBean districtLabelBean;

	private LabelBean villageLabelBean;

	/**
	 * Created on the first address tap and then reused, so later taps reopen the same dialog
	 * instance.
	 */
	private LenderBottomAddressDialog liveAddressDlg;
	private LenderTwoRowSelectCompanion trscIndustryVocation;
	/**
	 * Holds the chain of selector steps that fillSelectorLinkage registers and that picker
	 * callbacks advance with next().
	 */
	private SelectorLinkage selectorLinkage = new SelectorLinkage();
	/** 行业职业 */
	private LabelBean industry;
	/**
	 * Industry and profession are always set together, both by the picker and by prefill; submit
	 * rejects the form if either is null.
	 */
	private LabelBean profession;
	/**
	 * Set from the capture result or from prefill; an empty key stops submit before any other
	 * check.
	 */
	private String imageKey;
	/**
	 * Read from app config in init, and forced to false for foreigners; it decides which extra
	 * fields are shown, checked and sent.
	 */
	private boolean isRDLUser;
	private boolean foreigner = false;
	/**
	 * Saved in the instance state, so a recreated activity does not open the camera again once it
	 * has been opened.
	 */
	private boolean isFirstEnter = true;// 用于normal模式下第一次进入拍照
	private String INTENT_KEY_IS_FIRST_ENTER = "isFirstEnter";
	/**
	 * Non-null and non-empty only when the screen was started with rejected fields; isFromEKyc and
	 * onResume both depend on this.
	 */
	public ArrayList<String> errorFieldList;

	/**
	 * Starts correction mode: the error list makes initData fetch the earlier submission, and
	 * success then leads to EKycActivity instead of a result.
	 */
	public static void startSubmitKtpActivity(Activity activity, ArrayList<String> errorFieldList) {
		Intent intent = new Intent(activity, SubmitKtpActivity.class);
		intent.putStringArrayListExtra(INTENT_KEY_ERROR_FIELDS, errorFieldList);
		activity.startActivity(intent);
	}

	/**
	 * Starts normal mode with a result; without an error list, onResume opens the camera on the
	 * first resume, and success sets RESULT_OK.
	 */
	public static void startSubmitKtpActivityForRequest(Activity activity, Boolean foreigner, int requestCode) {
		Intent intent = new Intent(activity, SubmitKtpActivity.class);
		intent.putExtra(INTENT_KEY_FOREIGNER, foreigner);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void init() {
		super.init();
		if (foreigner) {
			isRDLUser = false;
			// Writes false into the shared config as well, so any later read of this key anywhere
			// also sees false, not only this screen.
			AppGeneralConfigUtils.getInstance().saveConfig("app_config.is_rdl_user", String.valueOf(false));
			return;
		}
		isRDLUser = AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.is_rdl_user", false);
	}

	@Override
	protected void initData() {
		super.initData();
		if (!CollectionUtils.isEmpty(errorFieldList)) {
			showLoadingDialog();
			sendGetAuthInfoRequest();
		}
	}

	@Override
	protected void initParams(@NonNull Bundle params) {
		super.initParams(params);
		errorFieldList = params.getStringArrayList(INTENT_KEY_ERROR_FIELDS);
		foreigner = params.getBoolean(INTENT_KEY_FOREIGNER, false);
		isFirstEnter = params.getBoolean(INTENT_KEY_IS_FIRST_ENTER, true);
	}

	@Override
	protected void saveParams(@NonNull Bundle outState) {
		super.saveParams(outState);
		outState.putStringArrayList(INTENT_KEY_ERROR_FIELDS, errorFieldList);
		outState.putBoolean(INTENT_KEY_FOREIGNER, foreigner);
		outState.putBoolean(INTENT_KEY_IS_FIRST_ENTER, isFirstEnter);
	}

	@Override
	protected void initView() {
		super.initView();
		renderDifferText();
		renderPaperView();
		initListener();
		// Names accept only what forLettersPunctuation allows, up to 60 characters; submit also
		// rejects any name containing a digit.
		etName.setFilters(new InputFilter[]{CharFilterForMeiZu.forLettersPunctuation(), new InputFilter.LengthFilter(60)});
		ThirdPartEventUtils.addStatisticsWatcher(etName);
		ThirdPartEventUtils.addStatisticsWatcher(etEmail);
		ThirdPartEventUtils.addStatisticsWatcher(etBirthplace);
		ThirdPartEventUtils.addStatisticsWatcher(etStreet);
		ThirdPartEventUtils.addStatisticsWatcher(etNeighborhoodCommittee);
		renderViewByConfig();
		initIndustryVocationView();
		fillSelectorLinkage();
	}

	private void renderPaperView() {
		// Foreigners see the passport input, and the KTP tip, field and divider are hidden; submit
		// reads whichever input is visible.
		if (foreigner) {
			ivKtp.setImageResource(R.drawable.lender_ic_guide_passport_capture);
			llPassport.setVisibility(View.VISIBLE);
			tvTipKtp.setVisibility(View.GONE);
			etKtp.setVisibility(View.GONE);
			vKtpLine.setVisibility(View.GONE);
		} else {
			ivKtp.setImageResource(R.drawable.lender_ic_ktp_capture);
			llPassport.setVisibility(View.GONE);
			tvTipKtp.setVisibility(View.VISIBLE);
			etKtp.setVisibility(View.VISIBLE);
			vKtpLine.setVisibility(View.VISIBLE);
		}
	}

	private void renderDifferText() {
		if (foreigner) {
			setTitle(getString(R.string.lender_complete_profile_information));
			tvTipUploadKtp.setText(R.string.lender_click_to_upload_passport);
		} else {
			setTitle(getString(R.string.lender_label_submit_ktp));
			tvTipUploadKtp.setText(R.string.lender_click_to_upload_ktp);
		}
	}

	private void initIndustryVocationView() {
		// The companion writes its selection into tvProfession; its listener below receives the
		// data request and the final pick.
		trscIndustryVocation = new LenderTwoRowSelectCompanion(getString(R.string.industry_vocation), tvProfession, this);
		trscIndustryVocation.setViewListener(new LenderTwoRowSelectCompanion.TwoRowSelectViewListener() {
			@Override
			public void onSelectRequested() {
				// Fetches the industry and profession data each time the companion asks, then
				// hands the labels back and opens its picker.
				sendFetchIndustryVocationDataRequest();
			}

			@Override
			public void onItemSelected(View tv, LabelBean item1, LabelBean item2) {
				industry = item1;
				profession = item2;
				// Shown as "industry profession" with a space; the same format is used when
				// prefilling.
				tvProfession.setText(item1.label + " " + item2.label);
				selectorLinkage.next(tvProfessionTitle);
			}
		});
	}

	/**
	 * 请求相机权限，授权后进入拍照
	 */
	private void tryGoTakePhotoForPapers() {
		// The outcome arrives in the methods annotated for the camera permission: granted opens
		// capture, denied shows a toast.
		permissionHelper.requestPermissions(this, Manifest.permission.CAMERA);
	}

	private void fillSelectorLinkage() {
		// Steps are appended in this order: profession, income, work experience, education, source
		// of fund. Each step does nothing if its field already has a value. Otherwise it waits 500
		// ms, then scrolls to the title and opens that picker. Religion and marital status pickers
		// never call next(), so they are not part of this chain.
		selectorLinkage.append(tvProfessionTitle, v -> {
			if (profession == null || industry == null) {
				tvProfession.postDelayed(() -> {
					SmoothScrollUtils.smoothScrollToView(scrollView, v);
					showProfession();
				}, 500);
			}
		});
		selectorLinkage.append(tvMonthlyIncomeTitle, v -> {
			if (currentIncome == null) {
				tvMonthlyIncome.postDelayed(() -> {
					SmoothScrollUtils.smoothScrollToView(scrollView, v);
					showMonthlyIncome();
				}, 500);
			}
		});
		selectorLinkage.append(tvWorkExperienceTitle, v -> {
			if (currentWorkExperience == null) {
				tvWorkExperience.postDelayed(() -> {
					SmoothScrollUtils.smoothScrollToView(scrollView, v);
					showWorkExperience();
				}, 500);
			}
		});
		selectorLinkage.append(tvEducationLevelTitle, v -> {
			if (currentEducationLevel == null) {
				tvEducationLevel.postDelayed(() -> {
					SmoothScrollUtils.smoothScrollToView(scrollView, v);
					showEducationLevel();
				}, 500);
			}
		});
		selectorLinkage.append(tvSourceOfFundTitle, v -> {
			if (currentSourceOfFund == null) {
				tvSourceOfFund.postDelayed(() -> {
					SmoothScrollUtils.smoothScrollToView(scrollView, v);
					showSourceOfFund();
				}, 500);
			}
		});
	}

	@OnClick(R2.id.tv_ktp_expiry_date)
	public void chooseKtpExpiryDate() {
		// Like every tap handler here, a second tap within the rapid-click window is ignored.
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		showDatePickView();
	}

	private void sendFetchIndustryVocationDataRequest() {
		showLoadingDialog();
		// Results are observed on the main thread because onSuccess updates the companion's views
		// and opens a picker.
		apiHelper.getApi().fetchIndustryVocationData()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new IdnObserver<LenderIndustryVocationResponse>(this) {
					@Override
					public void onSuccess(LenderIndustryVocationResponse data) {
						dismissLoadingDialog();
						trscIndustryVocation.setLabels(data.body);
						trscIndustryVocation.showPicker();
					}
				});
	}

	private void onTakeKtpSuccess(byte[] bytes, UploadIdCardImage uploadIdCardImage) {
		// The preview is updated even when no recognition result came back; in that case imageKey
		// keeps its earlier value.
		refreshKtpImageView(bytes);
		if (uploadIdCardImage != null) {
			// Only non-empty recognised values overwrite the form, so a blank result never erases
			// what the user already typed.
			if (!TextUtils.isEmpty(uploadIdCardImage.name)) {
				etName.setText(uploadIdCardImage.name);
			}
			if (!TextUtils.isEmpty(uploadIdCardImage.idNumber)) {
				etKtp.setText(uploadIdCardImage.idNumber);
			}
			if (!TextUtils.isEmpty(uploadIdCardImage.birthPlace)) {
				etBirthplace.setText(uploadIdCardImage.birthPlace);
			}
			if (!TextUtils.isEmpty(uploadIdCardImage.rtrw)) {
				etNeighborhoodCommittee.setText(uploadIdCardImage.rtrw);
			}
			if (uploadIdCardImage.religion != null) {
				currentReligion = uploadIdCardImage.religion;
				tvReligion.setText(currentReligion.label);
			}
			// Replaced whenever a result object exists, even if its key is null, in which case
			// submit will ask for the photo again.
			imageKey = uploadIdCardImage.imgKey;
		}
	}

	private void refreshKtpImageView(byte[] bytes) {
		// Decodes the captured bytes into a preview of at most 180 by 130 with rounded corners.
		Glide.with(this)
				.load(bytes)
				.override(180, 130)
				.fitCenter()
				.bitmapTransform(new GlideRoundTransform(this, 8, 0))
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(ivKtp);
	}

	private void sendGetAuthInfoRequest() {
		apiHelper.getApi().getAuthInfo().subscribe(new IdnObserver<AuthInfoResponse>(this) {
			@Override
			public void onSuccess(AuthInfoResponse data) {
				dismissLoadingDialog();
				prefillFiled(data);
			}
		});
	}

	private boolean isErrorFiled(RealNameVerificationResponseV2.ErrorFields field) {
		// Needs errorFieldList to be non-null; prefillFiled is reached only from initData after
		// the list was checked to be non-empty.
		return errorFieldList.contains(field.name());
	}

	/*
	 * 回填已提交的信息
	 * */
	private void prefillFiled(AuthInfoResponse data) {
		// Each rejected field is left blank and focused instead of filled. Focus ends on the last
		// rejected field handled: with NAME and EMAIL rejected, the KTP number is filled, the name
		// and email stay empty, and email gets focus because it is handled last.
		AuthInfoResponse.IdentityInfo identityInfo = data.body.identityInfo;
		// When the image URL is present, the earlier image key is reused, so the user can submit
		// without taking a new photo.
		if (!TextUtils.isEmpty(identityInfo.ktpImageUrl)) {
			Glide.with(this)
					.load(identityInfo.ktpImageUrl)
					.placeholder(R.drawable.lender_ic_ktp_capture)
					.into(ivKtp);
			imageKey = identityInfo.ktpImageKey;
		}
		if (!isErrorFiled(RealNameVerificationResponseV2.ErrorFields.IDENTITY_NUMBER)) {
			etKtp.setText(identityInfo.identityNumber);
		} else {
			etKtp.requestFocus();
		}
		if (!isErrorFiled(RealNameVerificationResponseV2.ErrorFields.NAME)) {
			etName.setText(identityInfo.name);
		} else {
			etName.requestFocus();
		}
		if (isRDLUser) {
			// The expiry date is taken as a millisecond value and shown in slash format; submit
			// later sends it in the non-slash format.
			ktpExpiryDate = new Date(identityInfo.expiryDate);
			tvKtpExpiryDate.setText(DateFormatUtil.formatSlashDate(ktpExpiryDate));
			etBirthplace.setText(identityInfo.birthPlace);
			if (!TextUtils.isEmpty(identityInfo.province)) {
				provinceLabelBean = new LabelBean(identityInfo.province, "");
			}
			if (!TextUtils.isEmpty(identityInfo.city)) {
				cityLabelBean = new LabelBean(identityInfo.city, "");
			}
			if (!TextUtils.isEmpty(identityInfo.district)) {
				districtLabelBean = new LabelBean(identityInfo.district, "");
			}
			if (!TextUtils.isEmpty(identityInfo.village)) {
				villageLabelBean = new LabelBean(identityInfo.village, "");
			}
			// The address text is shown only when all four levels came back, which is the same
			// condition submit checks with isAddressComplete.
			if (provinceLabelBean != null && cityLabelBean != null && districtLabelBean != null && villageLabelBean != null) {
				StringBuilder address = new StringBuilder(provinceLabelBean.label).append(", ").append(cityLabelBean.label).append(", ").append(districtLabelBean.label).append(", ").append(villageLabelBean.label);
				tvAddress.setText(address.toString());
			}
			etStreet.setText(identityInfo.street);
			etNeighborhoodCommittee.setText(identityInfo.rtrw);
			if (identityInfo.marryStatus != null) {
				currentMaritalStatus = identityInfo.marryStatus;
				tvMaritalStatus.setText(identityInfo.marryStatus.label);
			}

			if (identityInfo.religion != null) {
				currentReligion = identityInfo.religion;
				tvReligion.setText(identityInfo.religion.label);
			}
		}
		// Non-RDL fields are refilled for every user, and each value replaces the current
		// selection only when present.
		if (identityInfo.industry != null && identityInfo.profession != null) {
			industry = identityInfo.industry;
			profession = identityInfo.profession;
			tvProfession.setText(industry.label + " " + profession.label);
		}
		if (identityInfo.monthlyIncome != null) {
			currentIncome = identityInfo.monthlyIncome;
			tvMonthlyIncome.setText(currentIncome.label);
		}

		if (identityInfo.workExperience != null) {
			currentWorkExperience = identityInfo.workExperience;
			tvWorkExperience.setText(currentWorkExperience.label);
		}

		if (identityInfo.education != null) {
			currentEducationLevel = identityInfo.education;
			tvEducationLevel.setText(currentEducationLevel.label);
		}

		if (identityInfo.sourceOfFund != null) {
			currentSourceOfFund = identityInfo.sourceOfFund;
			tvSourceOfFund.setText(identityInfo.sourceOfFund.label);
		}

		if (!isErrorFiled(RealNameVerificationResponseV2.ErrorFields.EMAIL)) {
			etEmail.setText(identityInfo.email);
		} else {
			etEmail.requestFocus();
		}
	}

	private void renderViewByConfig() {
		// The supplement block holds the RDL-only inputs that submit checks only when isRDLUser is
		// true.
		llRdlSupplement.setVisibility(isRDLUser ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getLayoutID() {
		return R.layout.lender_activity_submit_ktp;
	}

	private void initListener() {
		etName.addTextChangedListener(this);
		etKtp.addTextChangedListener(this);
		etEmail.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@OnClick(R2.id.tv_address)
	public void showAddress(View v) {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		if (liveAddressDlg == null) {
			// The selection callback is attached once, when the dialog is created, and forwards
			// every event to onAddressSelectEvent.
			liveAddressDlg = new LenderBottomAddressDialog(this, getString(R.string.lender_address), false, false,
					event -> {
						onAddressSelectEvent(event);
					});
		}
		displaySelectAddressDlg();
	}

	public void displaySelectAddressDlg() {
		// resetSelection is called only when all four levels are already chosen; a partial choice
		// reopens without it.
		if (isAddressComplete()) {
			liveAddressDlg.resetSelection();
		}
		liveAddressDlg.show();
	}

	private boolean isAddressComplete() {
		return provinceLabelBean != null
				&& cityLabelBean != null
				&& districtLabelBean != null
				&& villageLabelBean != null;
	}

	private void onAddressSelectEvent(LenderAddressSelectEvent event) {
		// A missing province drops the event and keeps the previous address. Otherwise all four
		// fields are replaced, including with null values.
		if (event == null || event.provinceLabelBean == null) {
			return;
		}
		provinceLabelBean = event.provinceLabelBean;
		cityLabelBean = event.cityLabelBean;
		districtLabelBean = event.districtLabelBean;
		villageLabelBean = event.villageLabelBean;
		// Only the present levels are joined with ", ": province A and city B with no district or
		// village gives "A, B". That address is still incomplete, so submit will reject it.
		StringBuilder addressBuilder = new StringBuilder(provinceLabelBean.label);

		if (cityLabelBean != null) {
			addressBuilder.append(", ").append(cityLabelBean.label);
		}

		if (districtLabelBean != null) {
			addressBuilder.append(", ").append(districtLabelBean.label);
		}

		if (villageLabelBean != null) {
			addressBuilder.append(", ").append(villageLabelBean.label);
		}
		tvAddress.setText(addressBuilder.toString());
	}

	@OnClick(R2.id.tv_marital_status)
	public void showMaritalStatus(View v) {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		// The first tap only starts the fetch; the picker opens from
		// processGetAuthOptionListResponse once the list arrives, not on a second tap.
		if (CollectionUtils.isEmpty(maritalStatusList)) {
			setGetAuthOptionListRequest(AuthOptionType.MARRY_STATUS);
			return;
		}
		displayMaritalStatusPickView();
	}

	@OnClick(R2.id.tv_religion)
	public void showReligion(View v) {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		if (CollectionUtils.isEmpty(religionList)) {
			setGetAuthOptionListRequest(AuthOptionType.RELIGION);
			return;
		}
		displayReligionPickView();

	}

	@OnClick(R2.id.tv_education_level)
	public void showEducationLevel() {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		if (CollectionUtils.isEmpty(educationLevelList)) {
			setGetAuthOptionListRequest(AuthOptionType.EDUCATION);
			return;
		}
		displayEducationPickView();

	}
	
	@OnClick(R2.id.tv_source_of_fund)
	public void showSourceOfFund() {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		if (CollectionUtils.isEmpty(sourceOfFundList)) {
			setGetAuthOptionListRequest(AuthOptionType.SOURCE_OF_FUND);
			return;
		}
		displaySourceOfFundView();
	}

	@OnClick(R2.id.tv_monthly_income)
	public void showMonthlyIncome() {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		if (CollectionUtils.isEmpty(incomeList)) {
			setGetAuthOptionListRequest(AuthOptionType.MONTHLY_INCOME_RANGE);
			return;
		}
		displayIncomeView();
	}

	@OnClick(R2.id.tv_work_experience)
	public void showWorkExperience() {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		if (CollectionUtils.isEmpty(workExperienceList)) {
			setGetAuthOptionListRequest(AuthOptionType.WORK_EXPERIENCE);
			return;
		}
		displayWorkExperience();
	}

	@OnClick(R2.id.tv_profession)
	public void showProfession() {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		// The fetch and the opening of the picker happen through the companion's listener set in
		// initIndustryVocationView.
		trscIndustryVocation.requestSelection();
	}

	private void displaySourceOfFundView() {
		PickViewHelper.showPickViewFullScreenDialog(SubmitKtpActivity.this,
				PickViewHelper.getSingleRowPickView(this, sourceOfFundList, "R2.id.tv_source_of_fund", (view, labelBean) -> {
					currentSourceOfFund = labelBean;
					tvSourceOfFund.setText(currentSourceOfFund.label);
					// Advances the selector chain from this field, so the next unset field in
					// fillSelectorLinkage can open on its own.
					selectorLinkage.next(tvSourceOfFundTitle);
				}),
				(v, bottomSheetDialog, view, optionsPickerView) -> {
					// Preselects the current choice so reopening the picker starts on the value
					// already shown.
					if (currentSourceOfFund != null) {
						optionsPickerView.setSelectOptions(sourceOfFundList.indexOf(currentSourceOfFund));
					}
				}
		);
	}

	private void displayEducationPickView() {
		PickViewHelper.showPickViewFullScreenDialog(SubmitKtpActivity.this,
				PickViewHelper.getSingleRowPickView(this, educationLevelList, "R2.id.tv_education_level", (view, labelBean) -> {
					currentEducationLevel = labelBean;
					tvEducationLevel.setText(currentEducationLevel.label);
					selectorLinkage.next(tvEducationLevelTitle);
				}),
				(v, bottomSheetDialog, view, optionsPickerView) -> {
					if (currentEducationLevel != null) {
						optionsPickerView.setSelectOptions(educationLevelList.indexOf(currentEducationLevel));
					}
				}
		);
	}

	private void displayIncomeView() {
		PickViewHelper.showPickViewFullScreenDialog(SubmitKtpActivity.this,
				PickViewHelper.getSingleRowPickView(this, incomeList, "R2.id.tv_monthly_income", (view, labelBean) -> {
					currentIncome = labelBean;
					tvMonthlyIncome.setText(currentIncome.label);
					selectorLinkage.next(tvMonthlyIncomeTitle);
				}),
				(v, bottomSheetDialog, view, optionsPickerView) -> {
					if (currentIncome != null) {
						optionsPickerView.setSelectOptions(incomeList.indexOf(currentIncome));
					}
				}
		);
	}

	private void displayWorkExperience() {
		PickViewHelper.showPickViewFullScreenDialog(SubmitKtpActivity.this,
				PickViewHelper.getSingleRowPickView(this, workExperienceList, "R2.id.tv_work_experience",
						(view, labelBean) -> {
							currentWorkExperience = labelBean;
							tvWorkExperience.setText(currentWorkExperience.label);
							selectorLinkage.next(tvWorkExperienceTitle);
						}),
				(v, bottomSheetDialog, view, optionsPickerView) -> {
					if (currentWorkExperience != null) {
						optionsPickerView.setSelectOptions(workExperienceList.indexOf(currentWorkExperience));
					}
				}
		);
	}

	private void displayReligionPickView() {
		PickViewHelper.showPickViewFullScreenDialog(SubmitKtpActivity.this,
				PickViewHelper.getSingleRowPickView(this, religionList, "R2.id.tv_religion",
						new PickViewHelper.SingleRowSelectionCallBack<LabelBean>() {
							@Override
							public void onSelectCallBack(View view, LabelBean labelBean) {
								currentReligion = labelBean;
								tvReligion.setText(currentReligion.label);
							}
						}),
				(v, bottomSheetDialog, view, optionsPickerView) -> {
					if (currentReligion != null) {
						optionsPickerView.setSelectOptions(religionList.indexOf(currentReligion));
					}
				}
		);
	}

	private void displayMaritalStatusPickView() {
		PickViewHelper.showPickViewFullScreenDialog(SubmitKtpActivity.this,
				PickViewHelper.getSingleRowPickView(this, maritalStatusList, "R2.id.tv_marital_status",
						new PickViewHelper.SingleRowSelectionCallBack<LabelBean>() {
							@Override
							public void onSelectCallBack(View view, LabelBean labelBean) {
								currentMaritalStatus = labelBean;
								tvMaritalStatus.setText(currentMaritalStatus.label);
							}
						}),
				(v, bottomSheetDialog, view, optionsPickerView) -> {
					if (currentMaritalStatus != null) {
						optionsPickerView.setSelectOptions(maritalStatusList.indexOf(currentMaritalStatus));
					}
				}
		);
	}

	private void setGetAuthOptionListRequest(AuthOptionType key) {
		showLoadingDialog();
		// The enum constant's name is sent as the option type, so renaming a constant changes the
		// request.
		apiHelper.getApi().getAuthOptionList(key.name()).subscribe(new IdnObserver<GetAuthOptionListInfoResponse>(this) {
			@Override
			public void onSuccess(GetAuthOptionListInfoResponse data) {
				dismissLoadingDialog();
				processGetAuthOptionListResponse(data, key);
			}
		});
	}

	private void processGetAuthOptionListResponse(GetAuthOptionListInfoResponse response, AuthOptionType type) {
		// Each case replaces its cached list with the response and opens the matching picker; a
		// type not listed here changes nothing and opens nothing.
		switch (type) {
			case RELIGION:
				religionList.clear();
				religionList.addAll(response.body);
				displayReligionPickView();
				break;
			case MARRY_STATUS:
				maritalStatusList.clear();
				maritalStatusList.addAll(response.body);
				displayMaritalStatusPickView();
				break;
			case EDUCATION:
				educationLevelList.clear();
				educationLevelList.addAll(response.body);
				displayEducationPickView();
				break;			
			case SOURCE_OF_FUND:
				sourceOfFundList.clear();
				sourceOfFundList.addAll(response.body);
				displaySourceOfFundView();
				break;
			case MONTHLY_INCOME_RANGE:
				incomeList.clear();
				incomeList.addAll(response.body);
				displayIncomeView();
				break;
			case WORK_EXPERIENCE:
				workExperienceList.clear();
				workExperienceList.addAll(response.body);
				displayWorkExperience();
				break;

		}
	}


	@OnClick(R2.id.btn_submit)
	protected void submitKtp() {
		// Checks stop at the first failure, which shows a toast and scrolls or focuses the related
		// field. The order is: photo, name, ID number, the RDL block, the shared selectors, then
		// email.
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		ThirdPartEventUtils.logClickEvent(this, "lender_verify_identityinfo_btn_submit");
		String name = etName.getText().toString().trim();
		// For foreigners, the passport text is read but sent under the identityNumber key; KTP
		// numbers come from the field's trimmed text.
		String ktpNumber = foreigner ? etPassport.getText().toString().trim() : etKtp.getTrimmedText();
		String email = etEmail.getText().toString().trim();
		String birthplace = etBirthplace.getText().toString().trim();
		String street = etStreet.getText().toString().trim();
		String neighborhoodCommittee = etNeighborhoodCommittee.getText().toString().trim();
		if (TextUtils.isEmpty(imageKey)) {
			BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), foreigner ? getString(R.string.lender_passport) : getString(R.string.ec_ktp)));
			return;
		}
		if (TextUtils.isEmpty(name)) {
			BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_name)));
			SmoothScrollUtils.requestFocusForView(tvTipName);
			showSoftInput(etName);
			return;
		}
		// Rejects any name with a digit anywhere, so "AB1" fails while "A. B" passes this check.
		if (name.matches(".*\\d.*")) {
			BaseUtils.showErrorToast(this, R.string.ec_error_name_contains_number);
			SmoothScrollUtils.requestFocusForView(tvTipName);
			showSoftInput(etName);
			return;
		}
		if (foreigner) {
			// A passport only has to be non-empty; a KTP number must also pass isValidIdentity.
			if (TextUtils.isEmpty(ktpNumber)) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_passport)));
				SmoothScrollUtils.requestFocusForView(tvPassport);
				showSoftInput(etPassport);
				return;
			}
		} else {
			if (TextUtils.isEmpty(ktpNumber)) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.ec_ktp)));
				SmoothScrollUtils.requestFocusForView(tvTipKtp);
				showSoftInput(etKtp);
				return;
			}
			if (!FieldRuleUtils.isValidIdentity(ktpNumber)) {
				BaseUtils.showErrorToast(this, R.string.lender_invalid_format_ktp);
				SmoothScrollUtils.requestFocusForView(tvTipKtp);
				showSoftInput(etKtp);
				return;
			}
		}
		if (isRDLUser) {
			if (ktpExpiryDate == null) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_ktp_expiry_date)));
				SmoothScrollUtils.requestFocusForView(tvKtpExpiryDateTitle);
				return;
			}
			if (TextUtils.isEmpty(birthplace)) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_birthplace)));
				SmoothScrollUtils.requestFocusForView(tvBirthplace);
				showSoftInput(etBirthplace);
				return;
			}
			if (!isAddressComplete()) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_address)));
				SmoothScrollUtils.requestFocusForView(tvAddressTitle);
				return;
			}
			if (TextUtils.isEmpty(street)) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_street)));
				SmoothScrollUtils.requestFocusForView(tvStreet);
				showSoftInput(etStreet);
				return;
			}

			if (TextUtils.isEmpty(neighborhoodCommittee)) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_neighborhood_committee)));
				SmoothScrollUtils.requestFocusForView(tvNeighborhoodCommittee);
				showSoftInput(etNeighborhoodCommittee);
				return;
			}

			if (currentMaritalStatus == null) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.ec_marital_status)));
				SmoothScrollUtils.requestFocusForView(tvMaritalStatusTitle);
				return;
			}
			if (currentReligion == null) {
				BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_religion)));
				SmoothScrollUtils.requestFocusForView(tvReligionTitle);
				return;
			}
		}
		if (industry == null || profession == null) {
			BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.industry_vocation)));
			SmoothScrollUtils.requestFocusForView(tvProfessionTitle);
			return;
		}

		if (currentIncome == null) {
			BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.ec_monthly_income)));
			SmoothScrollUtils.requestFocusForView(tvMonthlyIncomeTitle);
			return;
		}

		if (currentWorkExperience == null) {
			BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_work_experience)));
			SmoothScrollUtils.requestFocusForView(tvWorkExperienceTitle);
			return;
		}

		if (currentEducationLevel == null) {
			BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_education_level)));
			SmoothScrollUtils.requestFocusForView(tvEducationLevelTitle);
			return;
		}
		if (currentSourceOfFund == null) {
			BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.lender_source_of_fund)));
			SmoothScrollUtils.requestFocusForView(tvSourceOfFundTitle);
			return;
		}

		if (TextUtils.isEmpty(email)) {
			BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast), getString(R.string.ec_personal_email)));
			SmoothScrollUtils.requestFocusForView(tvEmail);
			showSoftInput(etEmail);
			return;
		}
		if (!FieldRuleUtils.isValidEmail(email)) {
			BaseUtils.showErrorToast(this, R.string.lender_email_format_error);
			SmoothScrollUtils.requestFocusForView(tvEmail);
			showSoftInput(etEmail);
			return;
		}
		// Every value in the map is a string; selectors send their value field, while address
		// levels send their labels.
		HashMap<String, String> params = new HashMap<>();

		params.put("imageKey", imageKey);
		params.put("name", name);
		params.put("identityNumber", ktpNumber);
		params.put("email", email);

		params.put("monthlyIncome", currentIncome.value);
		params.put("workExperience", currentWorkExperience.value);
		params.put("education", currentEducationLevel.value);
		params.put("sourceOfFund", currentSourceOfFund.value);
		params.put("industry", industry.value);
		params.put("profession", profession.value);

		if (isRDLUser) {
			// The date is sent in the non-slash format, which differs from the slash format shown
			// on screen.
			params.put("expiryDate", DateFormatUtil.formatDate(ktpExpiryDate));
			params.put("birthPlace", birthplace);
			params.put("province", provinceLabelBean.label);
			params.put("district", districtLabelBean.label);
			params.put("village", villageLabelBean.label);
			params.put("street", street);
			params.put("city", cityLabelBean.label);
			params.put("marryStatus", currentMaritalStatus.value);
			params.put("religion", currentReligion.value);
			params.put("rtrw", neighborhoodCommittee);
			sendUploadIdentityInfoV2Request(params);
		} else {
			// Because init forces isRDLUser to false for foreigners, passport submissions always
			// come here, with foreigner sent as "true".
			params.put("foreigner",foreigner + "");
			sendUploadIdentityInfoRequest(params);
		}

	}

	private void sendUploadIdentityInfoRequest(HashMap<String, String> params) {
		showLoadingDialog();
		apiHelper.getApi()
				.uploadIdentityInfo(params)
				.subscribe(new IdnObserver<IdnBaseResult>(getCallBack()) {
					@Override
					public void onSuccess(IdnBaseResult data) {
						dismissLoadingDialog();
						processUploadIdentityInfoResponse();
					}
				});
	}

	private void sendUploadIdentityInfoV2Request(HashMap<String, String> params) {
		showLoadingDialog();
		apiHelper.getApi()
				.uploadIdentityInfoV2(params)
				.subscribe(new IdnObserver<IdnBaseResult>(getCallBack()) {
					@Override
					public void onSuccess(IdnBaseResult data) {
						dismissLoadingDialog();
						processUploadIdentityInfoResponse();
					}
				});
	}

	private void processUploadIdentityInfoResponse() {
		// In correction mode success opens EKycActivity and closes this screen without setting a
		// result for the caller.
		if (isFromEKyc()) {
			Intent intent = new Intent(this, EKycActivity.class);
			startActivity(intent);
			finish();
			return;
		}

		// RESULT_OK is set and the screen closed only when AuthHelper runs this action.
		AuthHelper.doActionAfterCheck(this, () -> {
			setResult(RESULT_OK);
			finish();
		});
	}

	private boolean isFromEKyc() {
		// A non-empty error list is the only sign of correction mode; it comes from
		// startSubmitKtpActivity.
		return !CollectionUtils.isEmpty(errorFieldList);
	}

	@OnClick(R2.id.iv_ktp)
	protected void takeKtp() {
		if (BaseUtils.isRapidClick500()) {
			return;
		}
		// Logs the click before asking for the permission, so the event is counted even when
		// permission is denied.
		ThirdPartEventUtils.logClickEvent(this, "lender_verify_identity_btn_clickphoto");
		tryGoTakePhotoForPapers();
	}

	@PermissionGranted(Manifest.permission.CAMERA)
	public void carmeraPermissionGrant() {
		// Capture is started for a result, and onActivityResult handles it under
		// REQUEST_CODE_TAKE_PHOTO.
		TakePhotoActivity.startTakeKTPActivityForResult(this, foreigner);
	}

	@PermissionDenied(Manifest.permission.CAMERA)
	public void cameraPermissionDenied() {

		BaseUtils.showErrorToastText(this, getString(R.string.lender_permission_denied_camera));


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍摄证件照返回
		if (requestCode == TakePhotoActivity.REQUEST_CODE_TAKE_PHOTO) {
			switch (resultCode) {
				case RESULT_OK:
					// The image bytes arrive through a shared map looked up by the key in the
					// result, not inside the intent itself.
					String key = data.getStringExtra("BITMAP_BYTES_KEY");
					byte[] bytes = BitmapBytesMap.getInstance().popBitmapBytes(key);
					// A null or empty byte array ignores the whole result, including any
					// recognised text and image key.
					if (bytes != null && bytes.length != 0) {
						UploadIdCardImage uploadIdCardImage = data.getParcelableExtra("UPLOAD_ID_CARD_IMAGE");
						onTakeKtpSuccess(bytes, uploadIdCardImage);
					}
					break;
				case RESULT_CANCELED:
					BaseUtils.showErrorToastText(getActivity(), getString(R.string.lender_canceled));
					break;
				default:
					break;
			}
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果从normal模式下进入，第一次进入就调拍照，非第一次进入不调
		if (CollectionUtils.isEmpty(errorFieldList) && isFirstEnter) {
			isFirstEnter = false;
			tryGoTakePhotoForPapers();
		}
	}

	private void showDatePickView() {
		// The picker is keyed by the expiry view's numeric id; choosing a date updates both the
		// slash-formatted text and ktpExpiryDate.
		PickViewHelper.getTimePickerViewDialog(this, String.valueOf(tvKtpExpiryDate.getId()), (view, date) -> {
			tvKtpExpiryDate.setText(DateFormatUtil.formatSlashDate(date));
			ktpExpiryDate =date;
		}, (v, bottomSheetDialog, view, timePickerView) -> {

			// The range runs from the current year minus 100 to plus 100: for current year Y, that
			// is Y−100 through Y+100. The picker opens on today, not on a date chosen earlier.
			timePickerView.setCyclic(false);
			Calendar maxCalendar = Calendar.getInstance();
			Calendar minCalendar = Calendar.getInstance();
			Calendar currentCalendar = Calendar.getInstance();
			maxCalendar.add(Calendar.YEAR, 100);
			minCalendar.add(Calendar.YEAR, -100);
			Date date = currentCalendar.getTime();
			timePickerView.setRange(minCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.YEAR));
			timePickerView.setTime(date);
		}).show();
	}

	@SuppressLint("CheckResult")
	@Override
	public Disposable runOnDestroy(@NonNull Runnable action) {
		// Each lifecycle hook passes the action on to LifecycleUtils and returns its Disposable,
		// so the caller can cancel the pending action.
		return LifecycleUtils.runWhenDestroyed(this, action);
	}

	@Override
	public Disposable runOnActiveEvent(Runnable action) {
		// An active event here means the activity is resumed, and runOnceResumed decides when the
		// action runs.
		return LifecycleUtils.runOnceResumed(this, action);
	}

	@SuppressLint("CheckResult")
	@Override
	public Disposable runOnCreated(@NonNull Runnable action) {
		return LifecycleUtils.runWhenCreated(this, action);
	}

	@SuppressLint("CheckResult")
	@Override
	public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
		return LifecycleUtils.runWhenReached(this, event, action);
	}

	@Override
	public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
		return LifecycleUtils.runWhenAnyEvent(this, events, action);
	}

}
