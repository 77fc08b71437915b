/*
 * Collects the extra personal, job and tax details needed to open an RDL account, fills in answers
 * the server already holds, checks them and uploads them. The Intent flags read in initParams
 * decide which rows initView shows and which ones submit requires. The same flags are written back
 * under the same keys in saveParams. initData fetches the saved answers, and prefillFilled copies
 * them into the LabelBean, Date and text fields that submit later reads. Each option picker
 * fetches its list on the first tap and then opens from the cached list. Two EventBus subscribers
 * tick the agreement box and record the live check. After a successful upload, the user status is
 * refreshed and the screen moves on to EKycActivity and closes.
 */
package com.almerix.lender.module.rdl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.maintab.model.UserStatusResponse;
import com.almerix.lender.module.rdl.model.AuthInfoStepResponse;
import com.almerix.lender.module.rdl.model.AuthOptionType;
import com.almerix.lender.module.rdl.model.AuthStepResponse;
import com.almerix.lender.module.rdl.model.AuthStepType;
import com.almerix.lender.module.rdl.model.GetAuthOptionListInfoResponse;
import com.almerix.lender.module.rdl.model.LenderAddressSelectEvent;
import com.almerix.lender.module.rdl.model.LenderIndustryVocationResponse;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.LenderBottomAddressDialog;
import com.almerix.lender.widget.LenderTwoRowSelectCompanion;
import com.almerix.lender.widget.PickViewHelper;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.events.UserConfirmAgreementEvent;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.NPWPEditText;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.formattools.DateFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state has three layers: bound views, the chosen LabelBean and Date fields that submit
 * validates and sends, and the cached option lists that the pickers show. Pickers, dialogs and
 * server callbacks write the chosen values, and only submit reads them all together.
 */
@AuthStepRationale
public class OpenRDLActivity extends LenderCommonActivity {
    /**
     * Only the first two keys are set by startOpenRDLActivity. The other two are written only by
     * saveParams, so a fresh launch always gets their defaults from initParams: true for the tax
     * card and false for the finished live check.
     */
    public static final String INTENT_KEY_IS_RDL_SUPPLEMENT = "isRdlSupplement";
    public static final String INTENT_KEY_IS_DISPLAY_LIVING_CHECK_VIEW = "isDisplayLivingCheckView";
    public static final String INTENT_KEY_IS_HAS_TAX_CARD = "isHasTaxCard";
    public static final String INTENT_KEY_IS_FINISH_LIVE_CHECK = "isFinishLiveCheck";

    /**
     * Container for the supplement-only block. renderSupplementView shows or hides it using the
     * same isRdlSupplement test that gates the matching checks in submit.
     */
    @BindView(R2.id.ll_rdl_supplement)
    LinearLayout llRdlSupplement;

    @BindView(R2.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R2.id.tv_street)
    TextView tvStreet;


    @BindView(R2.id.tv_mother_name)
    TextView tvMotherName;
    @BindView(R2.id.ll_tax_card)
    LinearLayout llTaxCard;
    @BindView(R2.id.tv_tax_card)
    TextView tvTaxCard;
    @BindView(R2.id.et_mother_name)
    EditText etMotherName;
    @BindView(R2.id.tv_employer_name)
    TextView tvEmployerName;
    @BindView(R2.id.et_employer_name)
    EditText etEmployerName;
    @BindView(R2.id.tv_employer_city_title)
    TextView tvEmployerCityTitle;
    @BindView(R2.id.tv_employer_city)
    TextView tvEmployerCity;
    @BindView(R2.id.tv_employer_address)
    TextView tvEmployerAddress;
    @BindView(R2.id.et_employer_address)
    EditText etEmployerAddress;
    @BindView(R2.id.et_street)
    EditText etStreet;


    @BindView(R2.id.ll_living_check)
    LinearLayout llLivingCheck;

    @BindView(R2.id.cb_tax_card)
    CheckBox cbTaxCard;
    @BindView(R2.id.tv_tax_card_number)
    TextView tvTaxCardNumber;
    @BindView(R2.id.et_tax_card_number)
    NPWPEditText etTaxCardNumber;
    @BindView(R2.id.cb_read_protocol)
    InterceptCheckBox cbReadProtocol;
    @BindView(R2.id.tv_open_rdl_reason_title)
    TextView tvOpenRDLReasonTitle;
    @BindView(R2.id.tv_open_rdl_reason)
    TextView tvOpenRDLReason;
    @BindView(R2.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R2.id.tv_birthplace_title)
    TextView tvBirthplaceTitle;
    @BindView(R2.id.tv_birthplace)
    TextView tvBirthplace;
    @BindView(R2.id.tv_email)
    TextView tvEmail;
    @BindView(R2.id.et_email)
    EditText etEmail;
    @BindView(R2.id.tv_source_of_fund)
    TextView tvSourceOfFund;
    @BindView(R2.id.scrollView)
    ScrollView scrollView;
    /**
     * Divider under the email row. renderSupplementView hides it together with the email label and
     * input when the screen is not in supplement mode.
     */
    @BindView(5954)
    View lineEmail;
    @BindView(R2.id.view_taxcard_number_line)
    View vTaxCardNumberLine;
    @BindView(R2.id.view_open_rdl_reason)
    View vOpenRDLReason;
    @BindView(R2.id.view_employer_name_line)
    View vEmployerNameLine;
    @BindView(R2.id.view_employer_city_line)
    View vEmployerCityLine;
    @BindView(R2.id.view_employer_address_line)
    View vEmployerAddressLine;
    @BindView(R2.id.view_source_of_fund)
    View vSourceOfFund;
    @BindView(R2.id.tv_source_of_fund_title)
    TextView tvSourceOfFundTitle;
    @BindView(R2.id.view_mother_name_line)
    View vMotherNameLine;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_education_level_title)
    TextView tvEducationLevelTitle;
    @BindView(R2.id.view_education_level)
    View vEducationLevel;
    @BindView(R2.id.tv_education_level)
    TextView tvEducationLevel;
    @BindView(R2.id.tv_religion_title)
    TextView tvReligionTitle;
    @BindView(R2.id.tv_religion)
    TextView tvReligion;
    @BindView(R2.id.tv_marital_status_title)
    TextView tvMaritalStatusTitle;
    @BindView(R2.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R2.id.tv_neighborhood_committee)
    TextView tvNeighborhoodCommittee;
    @BindView(R2.id.et_neighborhood_committee)
    EditText etNeighborhoodCommittee;
    @BindView(R2.id.tv_living_check_status)
    TextView tvLivingCheckStatus;
    @BindView(R2.id.tv_profession_title)
    TextView tvProfessionTitle;
    @BindView(R2.id.tv_profession)
    TextView tvProfession;
    @BindView(R2.id.view_profession)
    View vProfession;
    @BindView(R2.id.tv_monthly_income_title)
    TextView tvMonthlyIncomeTitle;
    @BindView(R2.id.tv_monthly_income)
    TextView tvMonthlyIncome;
    @BindView(R2.id.view_monthly_income)
    View vMonthlyIncome;
    @BindView(R2.id.tv_ktp_expiry_date)
    TextView tvKtpExpiryDate;
    @BindView(R2.id.tv_ktp_expiry_date_title)
    TextView tvKtpExpiryDateTitle;

    /**
     * Sent as the purpose query parameter of the agreement page. onEventUserConfirmAgreement
     * compares it with an event's agreement field to recognise a confirmation meant for this
     * screen.
     */
    private final String PROTOCOL_PURPOSE_OPEN_RDL = "OPEN_RDL";
    /**
     * Used twice in openProtocol, as the last path segment and as the key query parameter.
     */
    private final String PROTOCOL_KEY_OPEN_RDL = "INVESTAJA_RDL_ACCOUNT";


    /**
     * When true, the supplement rows are shown, submit requires them, and submit adds their values
     * to the upload map. When false, none of them is checked or sent.
     */
    private boolean isRdlSupplement;

    /**
     * Shows the live-check row and makes a finished live check the first requirement in submit. It
     * also takes precedence in trackSource.
     */
    private boolean isDisplayLivingCheckView;

    /**
     * Starts true and is changed only by the tax card checkbox listener or by a restored bundle.
     * When false, the tax number is neither validated nor sent.
     */
    private boolean isHasTaxCard = true;
    /**
     * Updated only through processLiveCheck, whether the result comes from the auth-step request
     * or from a LiveDetectionEvent.
     */
    private boolean isFinishLiveCheck;


    /**
     * The four address levels come from the address dialog or from prefill. isAddressComplete
     * needs all four to be non-null, and submit sends each level's label rather than its value.
     */
    private LabelBean cityLabelBean;
    private LabelBean districtLabelBean;
    private LabelBean villageLabelBean;
    private LabelBean currentMaritalStatus;
    private LabelBean currentReligion;
    private LabelBean currentSourceOfFund;
    private LabelBean currentOpenRDLReason;
    private LabelBean provinceLabelBean;
    /**
     * Holds the label of the chosen city for the employer and birthplace rows. Prefill builds
     * these beans from plain strings with an empty second argument, and submit only ever reads
     * their label.
     */
    private LabelBean employerCityBean;
    private LabelBean birthplaceBean;
    /**
     * One dialog per city row, created once in initView and reused for every tap.
     */
    private LenderBottomAddressDialog employerCityDlg;
    private LenderBottomAddressDialog birthplaceDlg;
    /**
     * Option caches start empty. The first tap on a row fetches its list, and
     * processGetAuthOptionListResponse clears and refills it. If the server returns an empty list,
     * the next tap fetches again.
     */
    private ArrayList<LabelBean> educationLevelList = new ArrayList<>();
    private ArrayList<LabelBean> openRDLReasonList = new ArrayList<>();
    private ArrayList<LabelBean> sourceOfFundList = new ArrayList<>();
    private ArrayList<LabelBean> maritalStatusList = new ArrayList<>();
    private ArrayList<LabelBean> religionList = new ArrayList<>();
    private LabelBean currentEducationLevel;
    /**
     * Drives the two-level industry and profession picker. Its listener stores both levels and
     * writes "industry profession" into tvProfession.
     */
    private LenderTwoRowSelectCompanion trscIndustryVocation;
    /**
     * industry and profession are always assigned together, by the picker callback or by prefill.
     * Submit requires both in supplement mode.
     */
    private LabelBean industry;
    private LabelBean profession;
    private ArrayList<LabelBean> incomeList = new ArrayList<>();
    private LabelBean currentIncome;
    /**
     * Set by the date picker or by prefill. It is displayed with formatSlashDate but uploaded with
     * formatDate, so display and upload formats can differ.
     */
    private Date ktpExpiryDate;
    /**
     * Kept in a field so onEventUserConfirmAgreement can detach it for a programmatic tick and
     * then attach it again.
     */
    private InterceptCheckBox.CheckedInterceptor checkedInterceptor;

    /**
     * Launch helper that sets only the supplement and live-check flags. The tax card state and the
     * finished live check then fall back to the defaults in initParams.
     */
    public static void startOpenRDLActivity(Activity context, boolean isRdlSupplement, boolean isDisplayLivingCheckView) {
        Intent intent = new Intent(context, OpenRDLActivity.class);
        intent.putExtra(INTENT_KEY_IS_RDL_SUPPLEMENT, isRdlSupplement);
        intent.putExtra(INTENT_KEY_IS_DISPLAY_LIVING_CHECK_VIEW, isDisplayLivingCheckView);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_open_rdlactivity;
    }


    /**
     * Missing keys fall back to defaults: supplement off, live-check row hidden, tax card on, live
     * check not done.
     */
    @Override
    protected void initParams(@NonNull Bundle extras) {
        super.initParams(extras);
        isRdlSupplement = extras.getBoolean(INTENT_KEY_IS_RDL_SUPPLEMENT, false);
        isDisplayLivingCheckView = extras.getBoolean(INTENT_KEY_IS_DISPLAY_LIVING_CHECK_VIEW, false);
        isHasTaxCard = extras.getBoolean(INTENT_KEY_IS_HAS_TAX_CARD, true);
        isFinishLiveCheck = extras.getBoolean(INTENT_KEY_IS_FINISH_LIVE_CHECK, false);
    }

    /**
     * Builds the three address dialogs before any click handler can open them. It then applies the
     * visibility flags, sets up the agreement link and the industry picker, attaches statistics
     * watchers to every free-text input, and logs the entry source once.
     */
    @Override
    protected void initView() {
        super.initView();
        // This dialog differs from the two city dialogs only in its title and its two boolean
        // arguments. Its result goes to onAddressSelectEvent, which keeps every address level.
        liveAddressDlg = new LenderBottomAddressDialog(this, getString(R.string.lender_address),
                false, false, event -> {
            onAddressSelectEvent(event);
        });

        employerCityDlg = new LenderBottomAddressDialog(this, getString(R.string.lender_employer_city),
                true, true, event -> {
            onEmployerCitySelectEvent(event);
        });

        birthplaceDlg = new LenderBottomAddressDialog(this, getString(R.string.lender_birthplace),
                true, true, event -> {
            onBirthplaceSelectEvent(event);
        });

        // The checkbox is the only runtime source of isHasTaxCard. Toggling it hides or shows the
        // number row and decides whether submit checks and sends the number.
        cbTaxCard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isHasTaxCard = isChecked;
            renderTaxCardView(isHasTaxCard);
        });

        cbReadProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        // Visibility depends on the flags read in initParams, so this call has to follow them. The
        // protocol setup assigns checkedInterceptor, which the agreement subscriber reattaches
        // later.
        renderSupplementView();
        initProtocolView();
        initIndustryVocationView();

        // Each free-text input gets a statistics watcher. The selector rows are text views filled
        // by dialogs, so they get none.
        ThirdPartEventUtils.addStatisticsWatcher(etStreet);
        ThirdPartEventUtils.addStatisticsWatcher(etNeighborhoodCommittee);
        ThirdPartEventUtils.addStatisticsWatcher(etEmail);
        ThirdPartEventUtils.addStatisticsWatcher(etTaxCardNumber);
        ThirdPartEventUtils.addStatisticsWatcher(etMotherName);
        ThirdPartEventUtils.addStatisticsWatcher(etEmployerName);
        ThirdPartEventUtils.addStatisticsWatcher(etEmployerAddress);
        trackSource();
    }

    /**
     * Every click handler starts with BaseUtils.isRapidClick500 and ignores the tap when it
     * reports a repeat too soon after the last one. This keeps a double tap from opening two
     * dialogs or sending two requests.
     */
    @OnClick(R2.id.tv_birthplace)
    public void showBirthplace(View id) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displayBirthplaceDlg();
    }

    /**
     * Lazy loading: on an empty cache the tap only sends the fetch, and the response handler opens
     * the picker. The user sees a loading dialog first, and the picker appears without a second
     * tap.
     */
    @OnClick(R2.id.tv_education_level)
    public void showEducationLevel(View id) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (CollectionUtils.isEmpty(educationLevelList)) {
            setGetAuthOptionListRequest(AuthOptionType.EDUCATION);
            return;
        }
        displayEducationPickView();
    }

    @OnClick(R2.id.tv_marital_status)
    public void showMaritalStatus(View id) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (CollectionUtils.isEmpty(maritalStatusList)) {
            setGetAuthOptionListRequest(AuthOptionType.MARRY_STATUS);
            return;
        }
        displayMaritalStatusPickView();
    }

    @OnClick(R2.id.tv_source_of_fund)
    public void showSourceOfFund(View id) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (CollectionUtils.isEmpty(sourceOfFundList)) {
            setGetAuthOptionListRequest(AuthOptionType.SOURCE_OF_FUND);
            return;
        }
        displaySourceOfFundView();
    }

    @OnClick(R2.id.tv_employer_city)
    public void showEmployerCity(View id) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displayEmployerCityDlg();
    }


    @OnClick(R2.id.tv_religion)
    public void showReligion(View id) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (CollectionUtils.isEmpty(religionList)) {
            setGetAuthOptionListRequest(AuthOptionType.RELIGION);
            return;
        }
        displayReligionPickView();
    }

    @OnClick(R2.id.tv_open_rdl_reason)
    public void showOpenRDLReason(View id) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (CollectionUtils.isEmpty(openRDLReasonList)) {
            setGetAuthOptionListRequest(AuthOptionType.OPEN_RDL_ACCOUNT_REASON);
            return;
        }
        displayOpenRDLReasonView();
    }

    /**
     * Profession opens through the companion, which reports through the listener set in
     * initIndustryVocationView. That listener fetches the industry data and then shows the picker.
     */
    @OnClick(R2.id.tv_profession)
    public void showProfession(View id) {
        if (BaseUtils.isRapidClick500()) return;
        trscIndustryVocation.requestSelection();
    }

    /**
     * Same lazy-fetch pattern as the other pickers, using the monthly income option type.
     */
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

    @OnClick(R2.id.tv_ktp_expiry_date)
    public void chooseKtpExpiryDate() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        showDatePickView();
    }

    /**
     * Because the subscription is sticky, a confirmation posted while the agreement page was in
     * front is still delivered when this screen subscribes. The interceptor is removed only for
     * the setChecked call, so the tick is not redirected into opening the agreement again. Events
     * with any other purpose stay sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(UserConfirmAgreementEvent event) {
        if (PROTOCOL_PURPOSE_OPEN_RDL.equals(event.agreement)) {
            //如果当前界面有check RDL协议的时候，立刻让其赞同并移除粘性事件
            EventBus.getDefault().removeStickyEvent(event);
            cbReadProtocol.setCheckedInterceptor(null);
            cbReadProtocol.setChecked(true);
            cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
        }
    }

    /**
     * Live-detection results arrive here on the main thread, and event.result feeds the same
     * status update that the auth-step request uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishLiveCheckEvent(final LiveDetectionEvent event) {
        processLiveCheck(event.result);
    }

    /**
     * Saved answers are requested as soon as data loading starts, so fields fill in without any
     * user action.
     */
    @Override
    protected void initData() {
        super.initData();
        sendGetAuthInfoRequestByAuthStep();
    }

    /**
     * Writes all four flags under the keys initParams reads, including the two that only this
     * method ever sets.
     */
    @Override
    protected void saveParams(@NonNull Bundle extras) {
        super.saveParams(extras);
        extras.putBoolean(INTENT_KEY_IS_RDL_SUPPLEMENT, isRdlSupplement);
        extras.putBoolean(INTENT_KEY_IS_DISPLAY_LIVING_CHECK_VIEW, isDisplayLivingCheckView);
        extras.putBoolean(INTENT_KEY_IS_HAS_TAX_CARD, isHasTaxCard);
        extras.putBoolean(INTENT_KEY_IS_FINISH_LIVE_CHECK, isFinishLiveCheck);
    }

    /**
     * Only the city level of the selection is kept. A null event or a missing city leaves the
     * previous choice and text unchanged.
     */
    private void onEmployerCitySelectEvent(LenderAddressSelectEvent event) {
        if (event != null && event.cityLabelBean != null) {
            employerCityBean = event.cityLabelBean;
            tvEmployerCity.setText(employerCityBean.label);
        }
    }

    private void onBirthplaceSelectEvent(LenderAddressSelectEvent event) {
        if (event != null && event.cityLabelBean != null) {
            birthplaceBean = event.cityLabelBean;
            tvBirthplace.setText(birthplaceBean.label);
        }
    }

    /**
     * A selection counts only when it has a province. The lower levels are copied even when null,
     * so picking just a province clears an older city, district and village. For example, province
     * P with city C and no lower levels shows "P, C", and isAddressComplete then returns false.
     */
    private void onAddressSelectEvent(LenderAddressSelectEvent event) {
        if (event == null) {
            return;
        }
        if (event.provinceLabelBean != null) {
            provinceLabelBean = event.provinceLabelBean;
            cityLabelBean = event.cityLabelBean;
            districtLabelBean = event.districtLabelBean;
            villageLabelBean = event.villageLabelBean;
            StringBuilder sb = new StringBuilder(provinceLabelBean.label);
            if (cityLabelBean != null) {
                sb.append(", ").append(cityLabelBean.label);
            }
            if (districtLabelBean != null) {
                sb.append(", ").append(districtLabelBean.label);
            }
            if (villageLabelBean != null) {
                sb.append(", ").append(villageLabelBean.label);
            }
            tvAddress.setText(sb.toString());
        }
    }

    /**
     * The label, input and divider of the tax number always change together, driven by the
     * checkbox state.
     */
    private void renderTaxCardView(boolean isHasTaxCard) {
        tvTaxCardNumber.setVisibility(isHasTaxCard ? View.VISIBLE : View.GONE);
        etTaxCardNumber.setVisibility(isHasTaxCard ? View.VISIBLE : View.GONE);
        vTaxCardNumberLine.setVisibility(isHasTaxCard ? View.VISIBLE : View.GONE);
    }

    /**
     * This only controls visibility. Submit applies the same isRdlSupplement test on its own, so a
     * hidden field is never required.
     */
    private void renderSupplementView() {
        llRdlSupplement.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvEmail.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        etEmail.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        lineEmail.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvProfessionTitle.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvProfession.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        vProfession.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvMonthlyIncomeTitle.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvMonthlyIncome.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        vMonthlyIncome.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvEducationLevelTitle.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvEducationLevel.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        vEducationLevel.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvSourceOfFundTitle.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        tvSourceOfFund.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);
        vSourceOfFund.setVisibility(isRdlSupplement ? View.VISIBLE : View.GONE);

        if (isDisplayLivingCheckView) {
            llLivingCheck.setVisibility(View.VISIBLE);
        } else {
            llLivingCheck.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the checkbox goes to the interceptor, which opens the agreement with confirm=true.
     * The box gets ticked only when onEventUserConfirmAgreement receives the matching
     * confirmation.
     */
    private void initProtocolView() {
        //勾选协议，弹框协议
        checkedInterceptor = () -> {
            openProtocol(true);
            return true;
        };
        cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
        String fullText = getString(R.string.lender_protocol_template_2);
        String protocolName = getString(R.string.lender_protocol_open_rdl);
        fullText = MessageFormat.format(fullText, protocolName);
        int start = fullText.indexOf(protocolName);
        int end = start + protocolName.length();

        SpannableString ss = new SpannableString(fullText);
        // The link in the text opens the agreement with confirm=false, which only shows it. The
        // span's tap guard keeps a double tap from opening two pages.
        ss.setSpan(YqdUtils.generateClickSpan(this, () -> {
            openProtocol(false);
        }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the clickable span receive taps. Without it the text would
        // render but the link would do nothing.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(ss);
    }

    /**
     * Builds the agreement URL from the configured web server base. Uri.Builder.path replaces any
     * path the base already has, and key, confirm and purpose are appended as query parameters.
     * With confirm=true the page is expected to post the UserConfirmAgreementEvent that this
     * screen waits for.
     */
    private void openProtocol(boolean isConfirm) {
        String path = "webview/static-agreement/" + PROTOCOL_KEY_OPEN_RDL;
        jumpToWebPage(Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
                .path(path)
                .appendQueryParameter("key", PROTOCOL_KEY_OPEN_RDL)
                .appendQueryParameter("confirm", String.valueOf(isConfirm))
                .appendQueryParameter("purpose", PROTOCOL_PURPOSE_OPEN_RDL)
                .build().toString());
    }

    /**
     * Connects the companion to tvProfession. A select request triggers the network fetch, and a
     * finished selection stores both levels and shows them separated by a space.
     */
    private void initIndustryVocationView() {
        trscIndustryVocation = new LenderTwoRowSelectCompanion(getString(R.string.industry_vocation), tvProfession, this);
        trscIndustryVocation.setViewListener(new LenderTwoRowSelectCompanion.TwoRowSelectViewListener() {
            @Override
            public void onSelectRequested() {
                sendFetchIndustryVocationDataRequest();
            }

            @Override
            public void onItemSelected(final View view, final LabelBean industry, final LabelBean profession) {
                OpenRDLActivity.this.industry = industry;
                OpenRDLActivity.this.profession = profession;
                tvProfession.setText(industry.label + " " + profession.label);
            }
        });
    }

    /**
     * Requires all four levels. It decides both whether the address dialog is reset before showing
     * and whether the submit check passes.
     */
    private boolean isAddressComplete() {
        return provinceLabelBean != null && cityLabelBean != null
                && districtLabelBean != null && villageLabelBean != null;
    }

    /**
     * When a city is already chosen, the dialog's selection is reset before it is shown again.
     */
    private void displayEmployerCityDlg() {
        if (employerCityBean != null) {
            employerCityDlg.resetSelection();
        }
        employerCityDlg.show();
    }

    private void displayBirthplaceDlg() {
        if (null != birthplaceBean) {
            birthplaceDlg.resetSelection();
        }
        birthplaceDlg.show();
    }

    /**
     * The second callback preselects the current choice when the picker opens. indexOf depends on
     * LabelBean.equals, and when no entry matches it returns -1, which is passed on as is. The
     * other single-row pickers below follow this same pattern with their own list and field.
     */
    private void displayOpenRDLReasonView() {
        PickViewHelper.showPickViewFullScreenDialog(this, PickViewHelper.getSingleRowPickView(this,
                openRDLReasonList, "R2.id.tv_open_rdl_reason", (pickView, result) -> {
                    currentOpenRDLReason = result;
                    tvOpenRDLReason.setText(result.label);
                }), (v, d, view, optionsPickerView) -> {
            if (currentOpenRDLReason != null) {
                int curIdx = openRDLReasonList.indexOf(currentOpenRDLReason);
                optionsPickerView.setSelectOptions(curIdx);
            }
        });
    }

    private void displayEducationPickView() {
        PickViewHelper.showPickViewFullScreenDialog(this, PickViewHelper.getSingleRowPickView(this,
                educationLevelList, "R2.id.tv_education_level", (pickView, result) -> {
                    currentEducationLevel = result;
                    tvEducationLevel.setText(result.label);
                }), (v, d, view, optionsPickerView) -> {
            if (currentEducationLevel != null) {
                int curIdx = educationLevelList.indexOf(currentEducationLevel);
                optionsPickerView.setSelectOptions(curIdx);
            }
        });
    }

    /**
     * Same pattern written with an anonymous callback. The chosen bean is stored before its label
     * is shown, and submit later sends its value.
     */
    private void displayMaritalStatusPickView() {
        PickViewHelper.showPickViewFullScreenDialog(this, PickViewHelper.getSingleRowPickView(this,
                maritalStatusList, "R2.id.tv_marital_status", new PickViewHelper.SingleRowSelectionCallBack<LabelBean>() {
                    @Override
                    public void onSelectCallBack(View view, LabelBean labelBean) {
                        currentMaritalStatus = labelBean;
                        tvMaritalStatus.setText(currentMaritalStatus.label);
                    }
                }), (v, d, view, optionsPickerView) -> {
            if (currentMaritalStatus != null) {
                int curIdx = maritalStatusList.indexOf(currentMaritalStatus);
                optionsPickerView.setSelectOptions(curIdx);
            }
        });
    }

    private void displayReligionPickView() {
        PickViewHelper.showPickViewFullScreenDialog(this, PickViewHelper.getSingleRowPickView(this,
                religionList, "R2.id.tv_religion", new PickViewHelper.SingleRowSelectionCallBack<LabelBean>() {
                    @Override
                    public void onSelectCallBack(View view, LabelBean labelBean) {
                        currentReligion = labelBean;
                        tvReligion.setText(currentReligion.label);
                    }
                }), (v, d, view, optionsPickerView) -> {
            if (currentReligion != null) {
                int curIdx = religionList.indexOf(currentReligion);
                optionsPickerView.setSelectOptions(curIdx);
            }
        });
    }

    private void displaySourceOfFundView() {
        PickViewHelper.showPickViewFullScreenDialog(this, PickViewHelper.getSingleRowPickView(this,
                sourceOfFundList, "R2.id.tv_source_of_fund", (pickView, result) -> {
                    currentSourceOfFund = result;
                    tvSourceOfFund.setText(result.label);
                }), (v, d, view, optionsPickerView) -> {
            if (currentSourceOfFund != null) {
                int curIdx = sourceOfFundList.indexOf(currentSourceOfFund);
                optionsPickerView.setSelectOptions(curIdx);
            }
        });
    }

    private void displayIncomeView() {
        PickViewHelper.showPickViewFullScreenDialog(this, PickViewHelper.getSingleRowPickView(this,
                incomeList, "R2.id.tv_monthly_income", (pickView, result) -> {
                    currentIncome = result;
                    tvMonthlyIncome.setText(result.label);
                }), (v, d, view, optionsPickerView) -> {
            if (currentIncome != null) {
                int curIdx = incomeList.indexOf(currentIncome);
                optionsPickerView.setSelectOptions(curIdx);
            }
        });
    }

    /**
     * Dialog for the four-level home address. It is created in initView, and its results are
     * handled by onAddressSelectEvent.
     */
    private LenderBottomAddressDialog liveAddressDlg;

    /**
     * The reset happens only when all four levels are set. A partly prefilled address opens the
     * dialog without resetting it.
     */
    private void displaySelectAddressDlg() {
        if (isAddressComplete()) {
            liveAddressDlg.resetSelection();
        }
        liveAddressDlg.show();
    }

    @OnClick(R2.id.tv_address)
    public void showAddress(View id) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displaySelectAddressDlg();
    }

    /**
     * The loading dialog shown here is closed in both the success and the error callbacks of
     * sendGetAuthStepRequest.
     */
    @OnClick(R2.id.tv_living_check_status)
    public void onClickGoLiveCheck() {
        if (BaseUtils.isRapidClick500()) return;
        showLoadingDialog();
        sendGetAuthStepRequest();
    }

    /**
     * Reads and trims every text input once, then validates and builds the upload map from those
     * local copies, so both use the same values.
     */
    @OnClick(4737)
    protected void submit() {
        if (BaseUtils.isRapidClick500()) return;
        String motherNameText = etMotherName.getText().toString().trim();
        String employerNameText = etEmployerName.getText().toString().trim();
        String employerAddressText = etEmployerAddress.getText().toString().trim();
        // The tax number comes from the NPWPEditText's own trimmed text, not from getText.
        String taxCardNumberText = etTaxCardNumber.getTrimmedText();
        String street = etStreet.getText().toString().trim();
        String neighborhoodCommittee = etNeighborhoodCommittee.getText().toString().trim();
        String email = etEmail.getText().toString().trim();

        // Checks run in a fixed order, and the first failure shows a toast, scrolls to its field
        // and returns. Only one problem is reported per tap. Fields shown only in supplement mode
        // are checked only when isRdlSupplement is set.
        // The live check is required only when its row is shown.
        if (isDisplayLivingCheckView && !isFinishLiveCheck) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_pleases_go_live_check));
            SmoothScrollUtils.requestFocusForView(tvLivingCheckStatus);
            return;
        }

        if (isRdlSupplement) {
            if (ktpExpiryDate == null) {
                BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                        getString(R.string.lender_ktp_expiry_date)));
                SmoothScrollUtils.requestFocusForView(tvKtpExpiryDateTitle);
                return;
            }

            if (birthplaceBean == null) {
                BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                        getString(R.string.lender_birthplace)));
                SmoothScrollUtils.requestFocusForView(tvBirthplaceTitle);
                return;
            }

            if (!isAddressComplete()) {
                BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                        getString(R.string.lender_address)));
                SmoothScrollUtils.requestFocusForView(tvAddressTitle);
                return;
            }
            if (TextUtils.isEmpty(street)) {
                BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                        getString(R.string.lender_street)));
                SmoothScrollUtils.requestFocusForView(tvStreet);
                showSoftInput(etStreet);
                return;
            }

            if (TextUtils.isEmpty(neighborhoodCommittee)) {
                BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                        getString(R.string.lender_neighborhood_committee)));
                SmoothScrollUtils.requestFocusForView(tvNeighborhoodCommittee);
                showSoftInput(etNeighborhoodCommittee);
                return;
            }

            if (currentMaritalStatus == null) {
                BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                        getString(R.string.ec_marital_status)));
                SmoothScrollUtils.requestFocusForView(tvMaritalStatusTitle);
                return;
            }

            if (currentReligion == null) {
                BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                        getString(R.string.lender_religion)));
                SmoothScrollUtils.requestFocusForView(tvReligionTitle);
                return;
            }

            if (TextUtils.isEmpty(email)) {
                BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                        getString(R.string.ec_personal_email)));
                SmoothScrollUtils.requestFocusForView(tvEmail);
                showSoftInput(etEmail);
                return;
            }
            // The format check runs only after the empty check, so an empty email gets the "field
            // empty" message rather than the format error.
            if (!FieldRuleUtils.isValidEmail(email)) {
                BaseUtils.showErrorToast(this, R.string.lender_email_format_error);
                SmoothScrollUtils.requestFocusForView(tvEmail);
                showSoftInput(etEmail);
                return;
            }
        }

        // The tax number is checked in two steps when the card is on: first for being empty, then
        // for its format through FieldRuleUtils.isValidTaxId.
        if (isHasTaxCard && TextUtils.isEmpty(taxCardNumberText)) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.lender_tax_card_number)));
            SmoothScrollUtils.requestFocusForView(llTaxCard);
            showSoftInput(etTaxCardNumber);
            return;
        }

        if (isHasTaxCard && !FieldRuleUtils.isValidTaxId(taxCardNumberText)) {
            BaseUtils.showErrorToast(this, R.string.lender_tax_card_number_format_error);
            SmoothScrollUtils.requestFocusForView(llTaxCard);
            showSoftInput(etTaxCardNumber);
            return;
        }

        if (isRdlSupplement && (industry == null || profession == null)) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.industry_vocation)));
            SmoothScrollUtils.requestFocusForView(tvProfessionTitle);
            return;
        }

        if (isRdlSupplement && currentIncome == null) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.ec_monthly_income)));
            SmoothScrollUtils.requestFocusForView(tvMonthlyIncomeTitle);
            return;
        }

        if (isRdlSupplement && currentEducationLevel == null) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.lender_education_level)));
            SmoothScrollUtils.requestFocusForView(tvEducationLevelTitle);
            return;
        }

        // The account-opening reason, mother's name, employer name, employer address and employer
        // city are required in every mode, not just in supplement mode.
        if (currentOpenRDLReason == null) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.lender_open_rdl_reason)));
            SmoothScrollUtils.requestFocusForView(tvOpenRDLReasonTitle);
            return;
        }

        if (isRdlSupplement && currentSourceOfFund == null) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.lender_source_of_fund)));
            SmoothScrollUtils.requestFocusForView(tvSourceOfFundTitle);
            return;
        }

        if (TextUtils.isEmpty(motherNameText)) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.ec_mother_name)));
            SmoothScrollUtils.requestFocusForView(tvMotherName);
            showSoftInput(etMotherName);
            return;
        }

        if (TextUtils.isEmpty(employerNameText)) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.lender_employer_name)));
            SmoothScrollUtils.requestFocusForView(tvEmployerName);
            showSoftInput(etEmployerName);
            return;
        }

        if (TextUtils.isEmpty(employerAddressText)) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.lender_employer_address)));
            SmoothScrollUtils.requestFocusForView(tvEmployerAddress);
            showSoftInput(etEmployerAddress);
            return;
        }

        if (employerCityBean == null) {
            BaseUtils.showErrorToastText(this, MessageFormat.format(getString(R.string.lender_file_empty_toast),
                    getString(R.string.lender_employer_city)));
            SmoothScrollUtils.requestFocusForView(tvEmployerCityTitle);
            return;
        }

        // The agreement check comes last and does not scroll, since the agreement row sits at the
        // end of the form.
        if (!cbReadProtocol.isChecked()) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_not_agree_open_rdl_protocol));
            return;
        }

        // Every bean read below was checked for null above under the same mode test. Picker
        // choices are sent as value, while cities, address levels and birthplace are sent as
        // label. The tax number is included only when the card is on, and the supplement keys are
        // added only in supplement mode.
        HashMap<String, String> params = new HashMap<>();
        if (isHasTaxCard) {
            params.put("npwpNumber", taxCardNumberText);
        }
        params.put("openRdlAccountReason", currentOpenRDLReason.value);
        params.put("motherLastName", motherNameText);
        params.put("employerName", employerNameText);
        params.put("employerCity", employerCityBean.label);
        params.put("employerAddress", employerAddressText);
        if (isRdlSupplement) {
            // The upload uses DateFormatUtil.formatDate, while the screen shows formatSlashDate.
            // The server format and the display format are kept separate.
            params.put("expiryDate", DateFormatUtil.formatDate(ktpExpiryDate));
            params.put("birthPlace", birthplaceBean.label);
            params.put("province", provinceLabelBean.label);
            params.put("district", districtLabelBean.label);
            params.put("village", villageLabelBean.label);
            params.put("city", cityLabelBean.label);
            params.put("street", street);
            params.put("marryStatus", currentMaritalStatus.value);
            params.put("religion", currentReligion.value);
            params.put("email", email);
            params.put("monthlyIncome", currentIncome.value);
            params.put("sourceOfFund", currentSourceOfFund.value);
            params.put("education", currentEducationLevel.value);
            params.put("industry", industry.value);
            params.put("profession", profession.value);
            params.put("rtrw", neighborhoodCommittee);
        }
        sendUploadRdlInfoRequest(params);
    }

    /**
     * Requests the saved answers for the RDL auth step. The loading dialog is closed in onSuccess
     * just before the prefill runs.
     */
    private void sendGetAuthInfoRequestByAuthStep() {
        showLoadingDialog();
        apiHelper.getApi().getAuthInfoByAuthStep(AuthStepType.RDL.name())
                .subscribe(new IdnObserver<AuthInfoStepResponse>(this) {
                    @Override
                    public void onSuccess(AuthInfoStepResponse authInfoStepResponse) {
                        dismissLoadingDialog();
                        prefillFilled(authInfoStepResponse);
                    }
                });
    }

    /**
     * A field is overwritten only when the server value is non-empty or non-null, so anything
     * missing stays blank. Address text is shown only when all four levels arrived. If only
     * province and city come back, both beans are set but the row stays empty and submit still
     * asks for the address.
     */
    private void prefillFilled(AuthInfoStepResponse authInfoStepResponse) {
        if (authInfoStepResponse != null && authInfoStepResponse.body != null) {
            if (!TextUtils.isEmpty(authInfoStepResponse.body.npwpNumber)) {
                etTaxCardNumber.setText(authInfoStepResponse.body.npwpNumber);
            }
            if (authInfoStepResponse.body.openRdlAccountReason != null) {
                currentOpenRDLReason = authInfoStepResponse.body.openRdlAccountReason;
                tvOpenRDLReason.setText(currentOpenRDLReason.label);
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.motherLastName)) {
                etMotherName.setText(authInfoStepResponse.body.motherLastName);
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.employerName)) {
                etEmployerName.setText(authInfoStepResponse.body.employerName);
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.employerCity)) {
                employerCityBean = new LabelBean(authInfoStepResponse.body.employerCity, "");
                tvEmployerCity.setText(employerCityBean.label);
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.employerAddress)) {
                etEmployerAddress.setText(authInfoStepResponse.body.employerAddress);
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.expiryDate)) {
                ktpExpiryDate = DateFormatUtil.parseDate(authInfoStepResponse.body.expiryDate);
                tvKtpExpiryDate.setText(DateFormatUtil.formatSlashDate(ktpExpiryDate));
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.birthPlace)) {
                birthplaceBean = new LabelBean(authInfoStepResponse.body.birthPlace, "");
                tvBirthplace.setText(birthplaceBean.label);
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.province)) {
                provinceLabelBean = new LabelBean(authInfoStepResponse.body.province, "");
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.city)) {
                cityLabelBean = new LabelBean(authInfoStepResponse.body.city, "");
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.district)) {
                districtLabelBean = new LabelBean(authInfoStepResponse.body.district, "");
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.village)) {
                villageLabelBean = new LabelBean(authInfoStepResponse.body.village, "");
            }
            if (provinceLabelBean != null && cityLabelBean != null && districtLabelBean != null && villageLabelBean != null) {
                StringBuilder sb = new StringBuilder(provinceLabelBean.label);
                sb.append(", ").append(cityLabelBean.label);
                sb.append(", ").append(districtLabelBean.label);
                sb.append(", ").append(villageLabelBean.label);
                tvAddress.setText(sb.toString());
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.street)) {
                etStreet.setText(authInfoStepResponse.body.street);
            }
            if (authInfoStepResponse.body.marryStatus != null) {
                currentMaritalStatus = authInfoStepResponse.body.marryStatus;
                tvMaritalStatus.setText(currentMaritalStatus.label);
            }
            if (authInfoStepResponse.body.religion != null) {
                currentReligion = authInfoStepResponse.body.religion;
                tvReligion.setText(currentReligion.label);
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.email)) {
                etEmail.setText(authInfoStepResponse.body.email);
            }
            if (authInfoStepResponse.body.monthlyIncome != null) {
                currentIncome = authInfoStepResponse.body.monthlyIncome;
                tvMonthlyIncome.setText(currentIncome.label);
            }
            if (authInfoStepResponse.body.sourceOfFund != null) {
                currentSourceOfFund = authInfoStepResponse.body.sourceOfFund;
                tvSourceOfFund.setText(currentSourceOfFund.label);
            }
            if (authInfoStepResponse.body.education != null) {
                currentEducationLevel = authInfoStepResponse.body.education;
                tvEducationLevel.setText(currentEducationLevel.label);
            }
            // Industry and profession are applied only as a pair, which matches the submit rule
            // that requires both.
            if (authInfoStepResponse.body.industry != null && authInfoStepResponse.body.profession != null) {
                industry = authInfoStepResponse.body.industry;
                profession = authInfoStepResponse.body.profession;
                tvProfession.setText(industry.label + " " + profession.label);
            }
            if (!TextUtils.isEmpty(authInfoStepResponse.body.rtrw)) {
                etNeighborhoodCommittee.setText(authInfoStepResponse.body.rtrw);
            }
        }
    }

    /**
     * The result is moved to the main thread because it feeds the companion and then shows its
     * picker.
     */
    private void sendFetchIndustryVocationDataRequest() {
        showLoadingDialog();
        apiHelper.getApi().fetchIndustryVocationData().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<LenderIndustryVocationResponse>(this) {
                    @Override
                    public void onSuccess(final LenderIndustryVocationResponse response) {
                        dismissLoadingDialog();
                        trscIndustryVocation.setLabels(response.body);
                        trscIndustryVocation.showPicker();
                    }
                });
    }

    /**
     * The option type's enum name is the request parameter. The type is also captured for the
     * callback, so the response fills the right cache and opens the right picker.
     */
    private void setGetAuthOptionListRequest(final AuthOptionType authOptionType) {
        showLoadingDialog();
        apiHelper.getApi().getAuthOptionList(authOptionType.name())
                .subscribe(new IdnObserver<GetAuthOptionListInfoResponse>(this) {
                    @Override
                    public void onSuccess(GetAuthOptionListInfoResponse getAuthOptionListInfoResponse) {
                        dismissLoadingDialog();
                        processGetAuthOptionListResponse(getAuthOptionListInfoResponse, authOptionType);
                    }
                });
    }

    /**
     * Each case clears its cache before adding the response body, so a repeated fetch never leaves
     * duplicates. The matching picker then opens at once. Any type not listed does nothing.
     */
    private void processGetAuthOptionListResponse(GetAuthOptionListInfoResponse getAuthOptionListInfoResponse,
                                                  AuthOptionType authOptionType) {
        switch (authOptionType) {
            case RELIGION:
                religionList.clear();
                religionList.addAll(getAuthOptionListInfoResponse.body);
                displayReligionPickView();
                break;
            case MARRY_STATUS:
                maritalStatusList.clear();
                maritalStatusList.addAll(getAuthOptionListInfoResponse.body);
                displayMaritalStatusPickView();
                break;
            case EDUCATION:
                educationLevelList.clear();
                educationLevelList.addAll(getAuthOptionListInfoResponse.body);
                displayEducationPickView();
                break;
            case SOURCE_OF_FUND:
                sourceOfFundList.clear();
                sourceOfFundList.addAll(getAuthOptionListInfoResponse.body);
                displaySourceOfFundView();
                break;
            case OPEN_RDL_ACCOUNT_REASON:
                openRDLReasonList.clear();
                openRDLReasonList.addAll(getAuthOptionListInfoResponse.body);
                displayOpenRDLReasonView();
                break;
            case MONTHLY_INCOME_RANGE:
                incomeList.clear();
                incomeList.addAll(getAuthOptionListInfoResponse.body);
                displayIncomeView();
                break;
        }
    }

    /**
     * On success, the live-check state is synced from the server, and the live-check page opens
     * only when the upload-living-info step is not finished. On error, the base handling runs, the
     * loading dialog closes, and the live-check page opens anyway, so a failed status query still
     * lets the user start the check.
     */
    private void sendGetAuthStepRequest() {
        apiHelper.getApi().getAuthStep().subscribe(new IdnObserver<AuthStepResponse>(this) {
            @Override
            public void onSuccess(AuthStepResponse authStepResponse) {
                dismissLoadingDialog();
                boolean isFinishLiveCheck = authStepResponse.isFinishAuthStep(AuthStepType.UPLOAD_LIVING_INFO);
                processLiveCheck(isFinishLiveCheck);
                if (!isFinishLiveCheck) {
                    // Enter check page
                    goLiveCheckPage();
                }
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }

            @Override
            protected void onError(Throwable e, AuthStepResponse body) {
                super.onError(e, body);
                dismissLoadingDialog();
                goLiveCheckPage();
            }
        });
    }

    /**
     * A finished check disables the status view and shows the completed text, so it can't be
     * tapped again. An unfinished check keeps it tappable with the prompt text.
     */
    private void processLiveCheck(boolean isFinishLiveCheck) {
        this.isFinishLiveCheck = isFinishLiveCheck;
        tvLivingCheckStatus.setEnabled(!isFinishLiveCheck);
        tvLivingCheckStatus.setText(isFinishLiveCheck ? R.string.lender_completed : R.string.lender_go_live_recognition);
    }

    /**
     * The picker is set up before it is shown. It does not wrap around, allows from 100 years
     * before to 100 years after the current year, and starts at today. A picked date updates both
     * the text and ktpExpiryDate.
     */
    private void showDatePickView() {
        PickViewHelper.getTimePickerViewDialog(this, String.valueOf(tvKtpExpiryDate.getId()), (pickView, date) -> {
            tvKtpExpiryDate.setText(DateFormatUtil.formatSlashDate(date));
            ktpExpiryDate = date;
        }, (v, d, view, pickerView) -> {
            pickerView.setCyclic(false);
            Calendar endDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar selectedDate = Calendar.getInstance();
            endDate.add(Calendar.YEAR, 100);
            startDate.add(Calendar.YEAR, -100);
            int maxYear = endDate.get(Calendar.YEAR);
            int minYear = startDate.get(Calendar.YEAR);
            Date date = selectedDate.getTime();
            pickerView.setRange(minYear, maxYear);
            pickerView.setTime(date);
        }).show();
    }

    /**
     * Starts the live-check preview with the current user's id taken from the session.
     */
    private void goLiveCheckPage() {
        LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this, new LiveDetectionArgs(5, userSession.getUserInfo().getUserId(), null));
    }

    /**
     * The upload uses the activity's callback object. On success it chains into the user-status
     * request, which closes the screen.
     */
    private void sendUploadRdlInfoRequest(HashMap<String, String> params) {
        apiHelper.getApi().uploadRdlInfo(params).subscribe(new IdnObserver<IdnBaseResult>(this.getCallBack()) {
            @Override
            public void onSuccess(IdnBaseResult result) {
                sendGetUserStatusRequest();
            }
        });
    }

    /**
     * The session's verificationStatus is updated before EKycActivity starts, so the next screen
     * sees the new status. finish removes this form from the back stack.
     */
    private void sendGetUserStatusRequest() {
        apiHelper.getApi().getUserStatus().subscribe(new IdnObserver<UserStatusResponse>(this) {
            @Override
            public void onSuccess(UserStatusResponse userStatusResponse) {
                dismissLoadingDialog();
                userSession.getUserInfo().verificationStatus = userStatusResponse.body.status;
                Intent intent = new Intent(OpenRDLActivity.this, EKycActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The source label is picked in priority order: the live-check flag gives "bannar", otherwise
     * supplement mode gives "registeredUser", and otherwise "auth". When both flags are true, the
     * result is "bannar".
     */
    private void trackSource() {
        ThirdPartEventUtils.logLabeledEvent(this, "lender_rdl_source", isDisplayLivingCheckView ? "bannar"
                : isRdlSupplement ? "registeredUser" : "auth");
    }
}
