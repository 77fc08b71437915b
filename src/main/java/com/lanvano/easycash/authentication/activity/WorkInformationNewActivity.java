/*
 * Collects a user's employment details for a loan authorisation step and uploads them. The details
 * are industry and vocation, work duration, income source, pay day, monthly income, loan use,
 * third-party loan status and owed amount, work address and company phone. Picker selections are
 * kept in LabelBean fields. They are written to and read back from the saved-instance Bundle
 * through saveParams and initParams, then drawn into the views by initWorkInfoFromParam. Each
 * picker companion fills its options lazily when it has none, and after a pick
 * selectorLinkage.next opens the next empty field. The next button runs preNextStep, which checks
 * fields in page order and stops at the first gap; when every check passes it builds an
 * EmploymentInfoRequest and uploads it. The Sentry transaction opened by that click is closed
 * either by the failed check or by the upload result.
 */
package com.lanvano.easycash.authentication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AuthStepAdapter;
import com.lanvano.easycash.appconfig.GeneralConfigDataRepository;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.EmploymentInfoRequest;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.ThirdPartyLoanStatusEnum;
import com.lanvano.easycash.models.enums.EventErrorCode;
import com.lanvano.easycash.models.enums.EventStep;
import com.lanvano.easycash.models.event.AddressSelectEvent;
import com.lanvano.easycash.models.response.IndustryVocationResponse;
import com.lanvano.easycash.models.response.LoanUseResponse;
import com.lanvano.easycash.models.response.OtherPlatformLoanResponse;
import com.lanvano.easycash.models.response.SourceOfIncomeResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.lanvano.easycash.widght.BaseAuthGeneralView;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomAddressDialog;
import com.lanvano.easycash.widght.selectLabelBeanView.SingleRowSelectCompanion;
import com.lanvano.easycash.widght.selectLabelBeanView.TwoRowSelectCompanion;
import com.lanvano.idnbaselib.SentryTransactionConstants;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.SelectorLinkage;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Besides the page itself, the activity answers the lifecycle hooks of
 * ISentryBusinessEventAutoFinish by passing each one to LifecycleUtils, and reports screenshot
 * protection through ScreenShotGuard.
 */
public class WorkInformationNewActivity extends EasyCashCommonActivity implements ISentryBusinessEventAutoFinish,
        IScreenShotProtectPage {
    /**
     * Opened anew by onViewClicked on each accepted next-button tap. It is closed by
     * trackInputError when a check fails, or by the upload observer when the request returns. It
     * stays null until the first tap, so those paths depend on onViewClicked having run first.
     */
    private ITransaction authWorkNextClick;
    @BindView(R.id.agv_work_address_city)
    AuthGeneralView agvWorkAddressCity;
    @BindView(R.id.agv_work_address)
    AuthGeneralView agvWorkAddress;
    @BindView(R.id.agv_industry_vocation)
    AuthGeneralView agvIndustryVocation;
    @BindView(R.id.agv_income_date)
    AuthGeneralView agvIncomeDate;
    @BindView(R.id.agv_work_duration)
    AuthGeneralView agvWorkDuration;
    @BindView(R.id.agv_source_of_income)
    AuthGeneralView agvSourceOfIncome;
    @BindView(R.id.agv_loan_use)
    AuthGeneralView agvLoanUse;
    @BindView(R.id.agv_loan_status)
    AuthGeneralView agvLoanStatus;
    @BindView(R.id.agv_other_platform_loan)
    AuthGeneralView agvOtherPlatformLoan;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    /**
     * Holds the locale's grouping separator as a regular expression, built by initSeparator during
     * initView. saveParams and generateEmployeesInfoRequest pass it to replaceAll to strip
     * separators from the monthly income text, so it has to be set before either of them runs.
     */
    String groupingSeparator;
    /**
     * Set only together with industry, from the two-row industry picker; the pair is shown and
     * validated only when both are non-null.
     */
    private LabelBean vocation;
    private LabelBean industry;
    /**
     * The seven picker companions are created by initSelectViews. They are created again when the
     * general-config observer sees 512, so any code holding an old instance would stop driving the
     * page.
     */
    private SingleRowSelectCompanion srscLoanUse;
    private SingleRowSelectCompanion srscIncomeDate;
    private SingleRowSelectCompanion srscLoanStatus;
    private SingleRowSelectCompanion srscOtherPlatformLoan;
    private SingleRowSelectCompanion srscSourceOfIncome;
    private TwoRowSelectCompanion trscIndustryVocation;
    private TwoRowSelectCompanion trscWorkDuration;
    /**
     * Each of these LabelBean fields is null until the user picks a value. preNextStep treats null
     * as "not chosen", and generateEmployeesInfoRequest reads their value strings.
     */
    private LabelBean workDurationMonth;
    private LabelBean workDurationYear;
    private LabelBean incomeDay;
    private LabelBean loanUse;
    private LabelBean thirdPartyLoanStatus;
    private LabelBean thirdPartyLoanAmount;
    private LabelBean sourceOfIncome;
    /**
     * These three strings are only read back from the Bundle to refill their input views.
     * saveParams takes the live text from the views instead of these fields.
     */
    private String monthIncome;
    private String companyPhone;
    private String companyAddress;

    /**
     * The four address levels are written together by onAddressSelectEvent. isAddressComplete and
     * preNextStep need all four to be non-null.
     */
    private LabelBean provinceLabelBean;
    private LabelBean cityLabelBean;
    private LabelBean districtLabelBean;
    private LabelBean villageLabelBean;
    /**
     * The bottom address dialog is built in initView with onAddressSelectEvent as its result
     * callback. It is replaced by a new one when config 512 arrives.
     */
    EasyCashBottomAddressDialog workAddressDlg;

    @BindView(R.id.rv_auth)
    RecyclerView rvAuth;

    @BindView(R.id.agv_company_phone)
    AuthGeneralViewV2 agvCompanyPhone;
    @BindView(R.id.agv_monthly_income)
    AuthGeneralViewV2 agvMonthlyIncome;
    @BindView(R.id.rl_award_content)
    RelativeLayout rlAwardContent;
    @BindView(R.id.tv_award_content)
    TextView tvAwardContent;
    @BindView(R.id.siv_award_content)
    ShapeableImageView sivAwardContent;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Bundle keys for the saved page state; each key is written in saveParams and read with the
     * same key in initParams.
     */
    private static final String PARAM_PROVINCE = "paramProvince";
    private static final String PARAM_CITY = "paramCity";
    private static final String PARAM_DISTRICT = "paramDistrict";
    private static final String PARAM_VILLAGE = "paramVillage";
    private static final String PARAM_INDUSTRY = "paramIndustry";
    private static final String PARAM_VOCATION = "paramVocation";
    private static final String PARAM_WORK_YEAR = "paramWorkYear";
    private static final String PARAM_WORK_MONTH = "paramWorkMonth";
    private static final String PARAM_IN_COME_DAY = "paramIncomeDay";
    private static final String PARAM_LOAN_USE = "paramLoanUse";
    private static final String PARAM_LOAN_STATUE = "paramLoanStatue";
    private static final String PARAM_LOAN_AMOUNT = "paramLoanAmount";
    private static final String PARAM_COMPANY_PHONE = "paramCompanyPhone";
    private static final String PARAM_MONTH_INCOME = "paramMonthIncome";
    private static final String PARAM_COMPANY_ADDRESS = "paramCompanyAddress";
    private static final String PARAM_SOURCE_OF_INCOME = "paramSourceOfIncome";
    /**
     * An ordered chain of fields; calling next with a field's view runs the task registered for
     * the field that follows it in fillSelectorLinkage.
     */
    private SelectorLinkage selectorLinkage = new SelectorLinkage();

    /**
     * Caches resource strings by id for getStringById. initLiveDuration asks for the same two ids
     * 101 + 101×12 = 1313 times, and the cache saves a resource lookup on each of those calls.
     */
    private HashMap<Integer, String> stringMap = new HashMap<>();

    /**
     * The screen needs no Intent extras; all of its state comes from the session, the network or
     * the saved Bundle.
     */
    public static void startWorkInfoNewActivity(Activity activity) {
        Intent intent = new Intent(activity, WorkInformationNewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_work_information_new;
    }

    /**
     * Each of the lifecycle hooks below passes straight to the LifecycleUtils call of the same
     * kind and returns its Disposable, so the caller can cancel the pending runnable.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    @Override
    public String getTrackUrl() {
        // Returns the tracking name that TrackInfoNames gives for this activity instance.
        return TrackInfoNames.getInfoClassName(this);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Whether screenshots need handling on this page is decided by ScreenShotGuard for this
        // activity, not by a flag on the class.
        return ScreenShotGuard.isProtected(this);
    }

    /**
     * The customer-service icon is visible only when the session config enables it. A tap within
     * 500 ms of the previous one is still passed to both click trackers, but it opens nothing.
     */
    private void initToolBarView() {
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            logSensorEvent(SensorTrackEvent.EC_WORK_PAGE_CLICK_SERVICE);
            openCustomerService();
            ThirdPartEventUtils.sendMonitorEvent("auth_work_csc_click");
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Allows digits only, and formats the text by stripping non-digits and then putting a space
     * after every group of four digits that another digit follows. For example, "0211234567"
     * becomes "0211 2345 67", "12345678" becomes "1234 5678", and four digits or fewer are
     * returned unchanged.
     */
    private void initPhoneNumberView(BaseAuthGeneralView generalView) {
        generalView.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        generalView.setFormatter((input) -> {
            String orignal = input.replaceAll("\\D", "");
            return orignal.length() > 4 ? orignal.replaceAll("(\\d{4})(?=\\d)", "$1 ") : orignal;
        });
    }

    /**
     * The callback's return value is the hint to show, and an empty string means no hint. Empty
     * input and input of 6 or more code points get none, while 1 to 5 code points get the
     * detail-address hint. Counting code points makes a surrogate pair count as one character.
     */
    private void initStreetInput() {
        // 街道输入不足 6 个字符时给出提示
        agvWorkAddress.setCallBack(input -> {
            int codePointCount = input.codePointCount(0, input.length());
            if (TextUtils.isEmpty(input) || codePointCount >= 6) {
                return "";
            }

            return getString(R.string.easycash_address_detail_hint);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The UserAuthOrder business transaction is requested before super.onCreate, so it exists
        // ahead of anything the base class does during creation. The upload callbacks later finish
        // or fail it under the same name.
        businessTransaction("UserAuthOrder");
        super.onCreate(savedInstanceState);

    }

    /**
     * A key that was never saved reads back as null, so the matching field stays unselected. The
     * casts assume the Bundle holds the LabelBean objects that saveParams put there.
     */
    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        provinceLabelBean = (LabelBean) savedInstanceState.getSerializable(PARAM_PROVINCE);
        cityLabelBean = (LabelBean) savedInstanceState.getSerializable(PARAM_CITY);
        districtLabelBean = (LabelBean) savedInstanceState.getSerializable(PARAM_DISTRICT);
        villageLabelBean = (LabelBean) savedInstanceState.getSerializable(PARAM_VILLAGE);
        industry = (LabelBean) savedInstanceState.getSerializable(PARAM_INDUSTRY);
        vocation = (LabelBean) savedInstanceState.getSerializable(PARAM_VOCATION);
        workDurationYear = (LabelBean) savedInstanceState.getSerializable(PARAM_WORK_YEAR);
        workDurationMonth = (LabelBean) savedInstanceState.getSerializable(PARAM_WORK_MONTH);
        incomeDay = (LabelBean) savedInstanceState.getSerializable(PARAM_IN_COME_DAY);
        loanUse = (LabelBean) savedInstanceState.getSerializable(PARAM_LOAN_USE);
        thirdPartyLoanStatus = (LabelBean) savedInstanceState.getSerializable(PARAM_LOAN_STATUE);
        thirdPartyLoanAmount = (LabelBean) savedInstanceState.getSerializable(PARAM_LOAN_AMOUNT);
        companyPhone = savedInstanceState.getString(PARAM_COMPANY_PHONE);
        monthIncome = savedInstanceState.getString(PARAM_MONTH_INCOME);
        companyAddress = savedInstanceState.getString(PARAM_COMPANY_ADDRESS);
        sourceOfIncome = (LabelBean) savedInstanceState.getSerializable(PARAM_SOURCE_OF_INCOME);
    }

    /**
     * Selections are stored as Serializable LabelBeans. The three text fields are read from their
     * views at save time, so whatever the user typed survives recreation even though it was never
     * copied into a field.
     */
    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putSerializable(PARAM_PROVINCE, provinceLabelBean);
        outState.putSerializable(PARAM_CITY, cityLabelBean);
        outState.putSerializable(PARAM_DISTRICT, districtLabelBean);
        outState.putSerializable(PARAM_VILLAGE, villageLabelBean);
        outState.putSerializable(PARAM_INDUSTRY, industry);
        outState.putSerializable(PARAM_VOCATION, vocation);
        outState.putSerializable(PARAM_WORK_YEAR, workDurationYear);
        outState.putSerializable(PARAM_WORK_MONTH, workDurationMonth);
        outState.putSerializable(PARAM_IN_COME_DAY, incomeDay);
        // The monthly income is stored with grouping separators removed. With ',' as the
        // separator, "5,000,000" is saved as "5000000". Empty text is saved as "".
        EditText editText = agvMonthlyIncome.getEtContent();
        String content = editText.getText().toString();
        outState.putString(PARAM_MONTH_INCOME, !TextUtils.isEmpty(content) ?
                content.replaceAll(groupingSeparator, "") : "");
        outState.putSerializable(PARAM_LOAN_USE, loanUse);
        outState.putSerializable(PARAM_LOAN_STATUE, thirdPartyLoanStatus);
        outState.putSerializable(PARAM_LOAN_AMOUNT, thirdPartyLoanAmount);
        outState.putString(PARAM_COMPANY_PHONE, agvCompanyPhone.getEtContent().getText().toString().trim());
        outState.putString(PARAM_COMPANY_ADDRESS, agvWorkAddress.getEtContent().getText().toString());
        outState.putSerializable(PARAM_SOURCE_OF_INCOME, sourceOfIncome);
    }

    @Override
    protected void initData() {
        // The order matters here: the saved selections are drawn into the views first. Then the
        // progress list and the selector chain are set up, the award banner is requested, the page
        // is reported as displayed, and the config observer is attached last.
        super.initData();
        initWorkInfoFromParam();

        initAuthProgressView();
        fillSelectorLinkage();
        // Asks for the award banner of the employment step. Only a success changes the page, so a
        // failure leaves the banner in whatever state the layout gives it.
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.CASH_LOAN_EMPLOYMENT_INFO_NEW.name(),WorkInformationNewActivity.this,true,new GiftAwardOperationUtil.GiftAwardCallback(){
            @Override
            public void onSuccess3(MediaRegisterAwardResponse response) {
                processAwardContentResponse(response.body);
            }
            @Override
            public void onFailure() {
            }
        });

        reportFullyDisplayed();

        tryObserverGeneralConfig();
    }

    /**
     * 观察通用配置变更，收到 512 时重新创建地址弹窗与选择器
     */
    private void tryObserverGeneralConfig() {
        // Without the subsequent-gain switch, no config observation is set up at all.
        if (!userSession.getEcConfig().isSubsequentGainAuthSwitch) {
            return;
        }
        // Only the first change equal to 512 is acted on, because take(1) completes the stream
        // afterwards. The address dialog and picker companions are then rebuilt on the main
        // thread, and the phone hint is rendered again. Stream errors go to DevUtil.throwIfDebug.
        duringActive(GeneralConfigDataRepository.getInstance().getConfigChanges(), false)
                .filter(config->config == 512)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((config) -> {
                    workAddressDlg = new EasyCashBottomAddressDialog(this, getString(R.string.easycash_work_city),
                            this::onAddressSelectEvent);
                    initSelectViews();
                    renderOptionalTextView();
                },
                (e) -> DevUtil.throwIfDebug(e));
    }

    /**
     * An empty award text hides the whole banner and stops there. Otherwise the text is drawn with
     * its dynamic fill strings highlighted in the base green colour.
     */
    private void processAwardContentResponse(MediaRegisterAwardResponse.Body body) {
        if (TextUtils.isEmpty(body.text)) {
            rlAwardContent.setVisibility(View.GONE);
            return;
        }

        tvAwardContent.setText(TextViewUtil.replaceAndHighlight(body.text,
                body.dynamicTextFillStringMap, getResources().getColor(R.color.c_base_green),1));

        // If the image fails to load, the bundled award drawable is shown instead and a failure
        // event tagged with the step name is logged. The banner stays visible either way.
        Imager.getInstance().loadIntoView(this, body.pictureMaterialUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {
            @Override
            public boolean onException(Exception e, String model) {
                sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_auth_award);

                String jsonParams = new JsonParamsBuilder()
                        .forKey("step").value(AwardStepType.CASH_LOAN_EMPLOYMENT_INFO_NEW.name())
                        .toJsonString();
                ThirdPartEventUtils.logLabeledEvent(WorkInformationNewActivity.this, EasycashUmengEvent.mediaRegisterAwardImageRequestFailed, jsonParams);
                return true;
            }

            @Override
            public boolean onResourceReady(String resource) {
                return false;
            }
        });
        sivAwardContent.setVisibility(View.VISIBLE);
        rlAwardContent.setVisibility(View.VISIBLE);
        // The banner-displayed event is logged as soon as the banner is made visible, whether or
        // not the image has finished loading.
        String jsonParams = new JsonParamsBuilder()
                .forKey("step").value(AwardStepType.CASH_LOAN_EMPLOYMENT_INFO_NEW.name())
                .toJsonString();
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.mediaRegisterAwardDisplayed, jsonParams);
    }

    private void initAuthProgressView() {
        // Users who can enter the minimal-list process get no step progress list. Everyone else
        // sees the auth steps with the current step index marked.
        if (userSession.getUserInfo().canEnterMinimaListProcess) {
            rvAuth.setVisibility(View.GONE);
            return;
        }
        AuthStepAdapter stepAdapter = new AuthStepAdapter(this, authUtil.getProgressBarSteps(), authUtil.getCurrentStepIndex());
        rvAuth.setAdapter(stepAdapter);
        rvAuth.setVisibility(View.VISIBLE);
    }

    /**
     * The chain order is industry/vocation, work duration, income source, pay day, separator, loan
     * use, loan status, owed amount, work city. Each task acts only if its field is still empty.
     * It scrolls when the field is low on screen and opens the picker after 500 ms. Monthly income
     * leaves the chain at the separator; its own IME Next action opens the loan-use picker.
     */
    private void fillSelectorLinkage() {
        selectorLinkage.append(agvIndustryVocation, (viewWithFocus) -> {
            if (industry == null || vocation == null){
                smoothScrollToViewIfNeed(viewWithFocus);
                agvIndustryVocation.postDelayed(() -> {trscIndustryVocation.showDialog();}, 500);
            }
        });

        selectorLinkage.append(agvWorkDuration, viewWithFocus -> {
            if (workDurationYear == null || workDurationMonth == null) {
                smoothScrollToViewIfNeed(viewWithFocus);
                agvWorkDuration.postDelayed(() -> {trscWorkDuration.showDialog();}, 500);
            }
        });

        selectorLinkage.append(agvSourceOfIncome, (viewWithFocus) -> {
            if (sourceOfIncome == null) {
                smoothScrollToViewIfNeed(viewWithFocus);
                agvSourceOfIncome.postDelayed(() -> { srscSourceOfIncome.showDialog(); }, 500);
            }
        });

        selectorLinkage.append(agvIncomeDate, (viewWithFocus) -> {
            if (incomeDay == null) {
                smoothScrollToViewIfNeed(viewWithFocus);
                agvIncomeDate.postDelayed(() -> { srscIncomeDate.showDialog(); }, 500);
            }
        });
        /**
         * 月收入不加到链接中，因为不需要联动组件，由addAmountInputConstraint处理用户键入完成后的响应
         */
        selectorLinkage.appendSeparator();

        selectorLinkage.append(agvLoanUse, (viewWithFocus) -> {
            if (loanUse == null) {
                smoothScrollToViewIfNeed(viewWithFocus);
                agvLoanUse.postDelayed(() -> { srscLoanUse.showDialog(); }, 500);
            }
        });

        selectorLinkage.append(agvLoanStatus, (viewWithFocus) -> {
            if (thirdPartyLoanStatus == null) {
                smoothScrollToViewIfNeed(viewWithFocus);
                agvLoanStatus.postDelayed(() -> { srscLoanStatus.showDialog(); }, 500);
            }
        });

        // This task also stands in for the step after the loan status. When the status is
        // NOT_PAY_OFF and no amount is chosen, it opens the amount picker. In every other case,
        // including a status that hides the amount field, it goes straight to the work city if the
        // address is incomplete.
        selectorLinkage.append(agvOtherPlatformLoan, (viewWithFocus) -> {
            if (thirdPartyLoanStatus != null
                    && thirdPartyLoanStatus.value.equals(ThirdPartyLoanStatusEnum.NOT_PAY_OFF.name())
                    && thirdPartyLoanAmount == null) {
                smoothScrollToViewIfNeed(viewWithFocus);
                agvOtherPlatformLoan.postDelayed(() -> {srscOtherPlatformLoan.showDialog(); }, 500);
            } else if (!isAddressComplete()) {
                smoothScrollToViewIfNeed(viewWithFocus);
                agvWorkAddressCity.performClick();
            }
        });

        // The task uses performClick instead of displayAddressDlg, so the city view's 500 ms
        // rapid-click guard and click tracking also apply to chained opens.
        selectorLinkage.append(agvWorkAddressCity, new SelectorLinkage.Task() {
            @Override
            public void run(@NonNull View viewWithFocus) {
                if (!isAddressComplete()) {
                    smoothScrollToViewIfNeed(viewWithFocus);
                    agvWorkAddressCity.performClick();
                }
            }
        });
    }

    /**
     * Scrolls only when the view's top edge in the window is below half the screen height. On a
     * 2000 px screen, a view at y = 1200 is scrolled to, while one at y = 800 is left where it is.
     */
    void smoothScrollToViewIfNeed(View viewWithFocus) {
        int[] loc = new int[2];
        viewWithFocus.getLocationInWindow(loc);
        if (loc[1] > ScreenUtils.getScreenHeight(this)/ 2) {
            SmoothScrollUtils.smoothScrollToView(scrollView, viewWithFocus);
        }
    }

    /**
     * Completeness needs all four levels; a selection that stops at district still counts as
     * incomplete.
     */
    private boolean isAddressComplete() {
        return provinceLabelBean != null && cityLabelBean != null
                && districtLabelBean != null && villageLabelBean != null;
    }

    /**
     * Fills the views from restored fields only. Two-part fields are shown only when both halves
     * are present, and empty strings leave their inputs untouched.
     */
    private void initWorkInfoFromParam() {
        // 地址信息
        initAddressInfo();
        // 行业
        if (industry != null && vocation != null) {
            agvIndustryVocation.setCombinedContent(industry.label, vocation.label);
        }
        // work duration
        if (workDurationYear != null && workDurationMonth != null) {
            agvWorkDuration.setCombinedContent(workDurationYear.label, workDurationMonth.label);
        }
        // source of income
        if (sourceOfIncome != null) {
            agvSourceOfIncome.setContentText(sourceOfIncome.label);
        }
        // 工资发放日期
        if (incomeDay != null) {
            agvIncomeDate.setContentText(incomeDay.label);
        }
        // 月收入和公司地址
        if (!TextUtils.isEmpty(monthIncome)) {
            agvMonthlyIncome.setInputText(monthIncome);
        }
        if (!TextUtils.isEmpty(companyAddress)) {
            agvWorkAddress.setInputText(companyAddress);
        }

        // 贷款用途
        if (loanUse != null) {
            agvLoanUse.setContentText(loanUse.label);
        }
        // 第三方贷款状态和金额
        initLoanStatusInfo();
        if (!TextUtils.isEmpty(companyPhone)) {
            agvCompanyPhone.setInputText(companyPhone);
        }
    }

    /**
     * The owed amount is drawn only while the restored status is NOT_PAY_OFF; any other status
     * leaves its text as the layout has it.
     */
    private void initLoanStatusInfo() {
        if (thirdPartyLoanStatus != null) {
            agvLoanStatus.setContentText(thirdPartyLoanStatus.label);
        }
        if (thirdPartyLoanStatus != null
                && thirdPartyLoanStatus.value.equals(ThirdPartyLoanStatusEnum.NOT_PAY_OFF.name())
                && thirdPartyLoanAmount != null) {
            agvOtherPlatformLoan.setContentText(thirdPartyLoanAmount.label);
        }
    }

    /**
     * Joins the present levels with ", ", so province P, city C, district D and village V read "P,
     * C, D, V". When no level is present the builder stays empty and the city view keeps its
     * current text.
     */
    private void initAddressInfo() {
        StringBuilder sb = new StringBuilder();
        if (provinceLabelBean != null) {
            sb.append(provinceLabelBean.label);
        }
        if (cityLabelBean != null) {
            sb.append(", ");
            sb.append(cityLabelBean.label);
        }
        if (districtLabelBean != null) {
            sb.append(", ");
            sb.append(districtLabelBean.label);
        }
        if (villageLabelBean != null) {
            sb.append(", ");
            sb.append(villageLabelBean.label);
        }
        if (sb.length() != 0) {
            agvWorkAddressCity.setContentText(sb.toString());
        }
    }

    /**
     * Creates the five single-row and two two-row companions, each bound to its view and title,
     * and then attaches their listeners. This must run before initClickListener and before any
     * chain task fires, because both call showDialog on these fields.
     */
    private void initSelectViews() {
        srscLoanUse = new SingleRowSelectCompanion(getString(R.string.loan_use), agvLoanUse, this);
        srscIncomeDate = new SingleRowSelectCompanion(getString(R.string.monthly_income_date),agvIncomeDate, this);
        srscLoanStatus = new SingleRowSelectCompanion(  getString(R.string.loan_status),
                agvLoanStatus, this);
        srscOtherPlatformLoan = new SingleRowSelectCompanion(getString(R.string.other_platform_loan),
                agvOtherPlatformLoan, this);
        srscSourceOfIncome = new SingleRowSelectCompanion(getString(R.string.easycash_source_of_income),
                agvSourceOfIncome, this);
        trscIndustryVocation = new TwoRowSelectCompanion(getString(R.string.industry_vocation),
                agvIndustryVocation, this);
        trscWorkDuration = new TwoRowSelectCompanion(getString(R.string.work_duration),
                agvWorkDuration, this);
        initIndustryVocationView();
        initWorkDuration();
        initIncomeDateView();
        initLoanUseView();
        initLoanStatusView();
        initOtherPlatformLoanView();
        initSourceOfIncomeView();
    }

    /**
     * Work-duration options are built locally rather than fetched, then set and shown on the first
     * open. A pick stores year and month together and moves the chain on from the work-duration
     * view.
     */
    private void initWorkDuration() {
        trscWorkDuration.setListener(new TwoRowSelectCompanion.TwoRowSelectViewListener() {
            @Override
            public void onNoOptions() {
                ArrayList<LabelBean> labelBeans = initLiveDuration();
                trscWorkDuration.setLabelBeans(labelBeans);
                trscWorkDuration.showDialog();
            }

            @Override
            public void onOptionsSelected(View view, LabelBean year, LabelBean month) {
                workDurationYear = year;
                workDurationMonth = month;
                agvWorkDuration.setCombinedContent(workDurationYear.label, workDurationMonth.label);
                selectorLinkage.next(agvWorkDuration);
            }

            @Override
            public void onDialogShown() {
                logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType.MONTH_YEAR_OF_WORKING);
            }
        });
    }

    /**
     * Pay-day options 1 to 31 are also built locally on the first open. A pick stores the day and
     * advances the chain.
     */
    private void initIncomeDateView() {
        srscIncomeDate.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {

            @Override
            public void onNoOptions() {
                ArrayList<LabelBean> labelBeans = initIncomeDate();
                srscIncomeDate.setLabelBeans(labelBeans);
                srscIncomeDate.showDialog();
            }

            @Override
            public void onOptionSelected(View view, LabelBean label) {
                incomeDay = label;
                agvIncomeDate.setContentText(label.label);
                selectorLinkage.next(agvIncomeDate);
            }

            @Override
            public void onDialogShown() {
                logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType.PAY_DAY);
            }
        });
    }

    /**
     * Loan-use options come from the server on the first open; see sendFetchLoanUseDataRequest. A
     * pick stores the choice and advances the chain, and only then logs the click event.
     */
    private void initLoanUseView() {
        srscLoanUse.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
            @Override
            public void onNoOptions() {
                sendFetchLoanUseDataRequest();
            }

            @Override
            public void onDialogShown() {
                logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType.LOAN_USE);
            }

            @Override
            public void onOptionSelected(View view, LabelBean label) {
                loanUse = label;
                agvLoanUse.setContentText(loanUse.label);
                selectorLinkage.next(agvLoanUse);
                ThirdPartEventUtils.logClickEvent(WorkInformationNewActivity.this, EasycashUmengEvent.EVENT_AUTH_WORK_LOAN_USE_CLICK);
            }
        });
    }

    private void initLoanStatusView() {
        srscLoanStatus.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
            @Override
            public void onNoOptions() {
                sendFetchOtherPlatformStatusRequest();
            }

            @Override
            public void onDialogShown() {
                logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType.LOAN_STATUS);
            }

            // The picked value must be the name of a ThirdPartyLoanStatusEnum constant, or valueOf
            // throws. Only NOT_PAY_OFF shows the owed-amount field. Any other status hides it but
            // keeps an earlier thirdPartyLoanAmount; generateEmployeesInfoRequest sends owedAmount
            // only for NOT_PAY_OFF.
            @Override
            public void onOptionSelected(View view, LabelBean label) {
                ThirdPartEventUtils.logClickEvent(WorkInformationNewActivity.this, EasycashUmengEvent.EVENT_AUTH_WORK_LOAN_STATUS_CLICK);
                thirdPartyLoanStatus = label;
                agvLoanStatus.setContentText(thirdPartyLoanStatus.label);
                switch (ThirdPartyLoanStatusEnum.valueOf(thirdPartyLoanStatus.value)) {
                    case NOT_PAY_OFF:
                        agvOtherPlatformLoan.setVisibility(View.VISIBLE);
                        break;
                    default:
                        agvOtherPlatformLoan.setVisibility(View.GONE);
                        break;
                }
                selectorLinkage.next(agvLoanStatus);
            }
        });
    }

    /**
     * Owed-amount options are fetched on the first open. A pick stores the amount, shows its label
     * and advances the chain, whose next task then checks the address.
     */
    private void initOtherPlatformLoanView() {
        srscOtherPlatformLoan.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
            @Override
            public void onNoOptions() {
                sendFetchOtherPlatformLoanListRequest();
            }

            @Override
            public void onDialogShown() {
                logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType.OWED_AMOUNT);
            }

            @Override
            public void onOptionSelected(View view, LabelBean label) {
                ThirdPartEventUtils.logClickEvent(WorkInformationNewActivity.this, EasycashUmengEvent.EVENT_AUTH_WORK_OTHER_PLATFORM_AMOUNT_CLICK);
                thirdPartyLoanAmount = label;
                agvOtherPlatformLoan.setContentText(thirdPartyLoanAmount.label);
                selectorLinkage.next(agvOtherPlatformLoan);
            }
        });
    }

    /**
     * Income-source options are fetched on the first open, and a pick stores the choice and
     * advances the chain.
     */
    private void initSourceOfIncomeView() {
        srscSourceOfIncome.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
            @Override
            public void onNoOptions() {
                sendFetchSourceOfIncomeRequest();
            }

            @Override
            public void onDialogShown() {
                logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType.SOURCE_OF_INCOME);
            }

            @Override
            public void onOptionSelected(View view, LabelBean label) {
                sourceOfIncome = label;
                agvSourceOfIncome.setContentText(sourceOfIncome.label);
                selectorLinkage.next(agvSourceOfIncome);
            }
        });
    }

    private void initIndustryVocationView() {
        trscIndustryVocation.setListener(new TwoRowSelectCompanion.TwoRowSelectViewListener() {
            @Override
            public void onNoOptions() {
                sendFetchIndustryVocationDataRequest();
            }

            // The parameters share the fields' names, which is why the fields and the view are
            // qualified with the outer class instance.
            @Override
            public void onOptionsSelected(View view, LabelBean industry, LabelBean vocation) {
                ThirdPartEventUtils.logClickEvent(WorkInformationNewActivity.this, EasycashUmengEvent.EVENT_AUTH_WORK_INDUSTRY_CLICK);
                WorkInformationNewActivity.this.industry = industry;
                WorkInformationNewActivity.this.vocation = vocation;
                WorkInformationNewActivity.this.agvIndustryVocation.setCombinedContent(industry.label, vocation.label);
                selectorLinkage.next( WorkInformationNewActivity.this.agvIndustryVocation);
            }

            @Override
            public void onDialogShown() {
                logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType.INDUSTRY);
            }
        });
    }

    /**
     * Builds 101 year entries, 0 to 100, each with twelve month children, 1 to 12, so a month of 0
     * cannot be picked. Values are plain numbers that generateEmployeesInfoRequest parses with
     * Integer.parseInt. Year 3 and month 5 give the values "3" and "5".
     */
    private ArrayList<LabelBean> initLiveDuration() {
        ArrayList<LabelBean> years = new ArrayList<>();
        for (int year = 0; year <= 100; ++year) {
            LabelBean yearBean = new LabelBean();
            yearBean.value = String.valueOf(year);
            yearBean.label = year + " " + getStringById(R.string.year);
            yearBean.children = new ArrayList<>();
            for (int month = 1; month <= 12; ++month) {
                LabelBean monthBean = new LabelBean();
                monthBean.value = String.valueOf(month);
                monthBean.label = month + " " + getStringById(R.string.month);
                yearBean.children.add(monthBean);
            }
            years.add(yearBean);
        }
        return years;

    }

    /**
     * An empty or absent cached string counts as a miss, so the resource is looked up and cached
     * again.
     */
    private String getStringById(int stringId) {
        String text = stringMap.get(stringId);
        if (!TextUtils.isEmpty(text)) {
            return text;
        }

        text = getResources().getString(stringId);
        stringMap.put(stringId, text);
        return text;
    }

    /**
     * Each day's label and value are the same number as text, for example "15" and "15".
     */
    private ArrayList<LabelBean> initIncomeDate() {
        ArrayList<LabelBean> incomeDate = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            LabelBean date = new LabelBean();
            incomeDate.add(date);
            date.label = String.valueOf(i);
            date.value = String.valueOf(i);
        }
        return incomeDate;
    }

    private void renderOptionalTextView() {
        // The session flag only chooses which of two hint strings the company phone field shows.
        boolean isAuth = userSession.getEcConfig().workInfoNewOptionalText;
        agvCompanyPhone.setHintText(getString(isAuth ? R.string.easycash_company_phone_new : R.string.easycash_company_phone));
    }

    @Override
    protected void initView() {
        // Order matters: initSeparator runs before anything strips separators, and initSelectViews
        // runs before initClickListener binds taps to the companions. The address dialog is
        // created with onAddressSelectEvent as its result handler.
        super.initView();
        initToolBarView();
        initSeparator();
        initStreetInput();
        initPhoneNumberView(agvCompanyPhone);
        logEditTextInputChanged();
        workAddressDlg = new EasyCashBottomAddressDialog(this, getString(R.string.easycash_work_city),
                this::onAddressSelectEvent);
        initSelectViews();

        initClickListener();
        initFocusListener();

        addAmountInputConstraint();

        // 可选项提示
        renderOptionalTextView();

        AuthBusinessProcessor.getInstance().showPendingNotice(this);
    }

    private void initFocusListener() {
        addFocusListenerForScroll(agvMonthlyIncome);
        addFocusListenerForScroll(agvWorkAddress);
        addFocusListenerForScroll(agvCompanyPhone);
    }

    /**
     * A null view is ignored. Otherwise the scroll view moves to the field 300 ms after the field
     * reports focus.
     */
    private void addFocusListenerForScroll(BaseAuthGeneralView authGeneralView) {
        if (authGeneralView == null) {
            return;
        }
        authGeneralView.setOnFocusListener(() -> {
            scrollView.postDelayed(() -> {
                SmoothScrollUtils.smoothScrollToView(scrollView, authGeneralView);
            }, 300L );
        });
    }

    /**
     * The field accepts digits only, with a numeric keyboard and at most 17 characters in the
     * field. The formatter strips non-digits and formats the rest with
     * EcFormatUtil.formatMoneyInteger. Since the BigDecimal is built only from a non-empty digit
     * string, it always parses.
     */
    private void addAmountInputConstraint() {
        agvMonthlyIncome.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        agvMonthlyIncome.getEtContent().setInputType(InputType.TYPE_CLASS_NUMBER);
        agvMonthlyIncome.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        agvMonthlyIncome.setFormatter((input) -> {
            if (input.length() == 0) {
                return input;
            } else {
                String orignal = input.replaceAll("[^0-9]", "");
                if (TextUtils.isEmpty(orignal)) {
                    return "";
                } else {
                    return EcFormatUtil.formatMoneyInteger(new BigDecimal(orignal));
                }
            }
        });
        // On IME Next, the keyboard is hidden and focus dropped, and the loan-use picker opens
        // after 500 ms if no loan use is chosen. Returning true consumes the action; any other
        // action returns false and gets the default handling.
        agvMonthlyIncome.getEtContent().setOnEditorActionListener((v,actionId,event)-> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideSoftInput();
                agvMonthlyIncome.getEtContent().clearFocus();
                if (loanUse == null) {
                    agvLoanUse.postDelayed(() -> { srscLoanUse.showDialog(); }, 500);
                }
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * For an EditText, the view takes focus and the keyboard is asked to show implicitly; any
     * other view is passed to the base class.
     */
    @Override
    public void showSoftInput(View view) {
        if (!(view instanceof EditText)) {
            super.showSoftInput(view);
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void initSeparator() {
        // Uses the grouping separator of a default DecimalFormat, which follows the default
        // locale, and stores its regex-ready form.
        groupingSeparator = getSeparatorString(new DecimalFormat().getDecimalFormatSymbols().getGroupingSeparator());
    }

    private void logEditTextInputChanged() {
        // Each of the three text inputs gets a focus tracker that logs its own inputted event.
        ThirdPartEventUtils.setFocusTrackListener(this, agvCompanyPhone.getEtContent(), EasycashUmengEvent.EVENT_APP_TRIGGER_WORK_PHONE_INPUTTED);
        ThirdPartEventUtils.setFocusTrackListener(this, agvMonthlyIncome.getEtContent(), EasycashUmengEvent.EVENT_APP_TRIGGER_WORK_MONTHLY_INCOME_INPUTTED);
        ThirdPartEventUtils.setFocusTrackListener(this, agvWorkAddress.getEtContent(), EasycashUmengEvent.EVENT_APP_TRIGGER_WORK_ADDRESS_INPUTTED);
    }

    @Override
    protected void onResume() {
        // The page-expose events are sent on every resume, so returning from a picker activity or
        // the background sends them again.
        super.onResume();
        logSensorEvent(SensorTrackEvent.EC_WORK_PAGE_EXPOSE);
        ThirdPartEventUtils.sendMonitorEvent("auth_work_expose");
    }

    private void initClickListener() {
        agvIndustryVocation.setOnClickListener(v -> {
            trscIndustryVocation.showDialog();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        agvWorkDuration.setOnClickListener(v -> {
            trscWorkDuration.showDialog();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        agvSourceOfIncome.setOnClickListener(v -> {
            srscSourceOfIncome.showDialog();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        agvIncomeDate.setOnClickListener(v -> {
            srscIncomeDate.showDialog();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        agvLoanUse.setOnClickListener(v -> {
            srscLoanUse.showDialog();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        agvLoanStatus.setOnClickListener(v -> {
            srscLoanStatus.showDialog();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        agvOtherPlatformLoan.setOnClickListener(v -> {
            srscOtherPlatformLoan.showDialog();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The work-city view is the only picker view guarded against taps within 500 ms; the other
        // pickers open on every tap.
        agvWorkAddressCity.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            displayAddressDlg();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBackPressed() {
        ThirdPartEventUtils.sendMonitorEvent("auth_work_back_click");
        logSensorEvent(SensorTrackEvent.EC_WORK_PAGE_CLICK_BACK);
        // Outside the minimal-list process, back shows the back-tips check with "512" and returns
        // without calling super, so the activity is not closed here.
        if (!userSession.getUserInfo().canEnterMinimaListProcess) {
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "512");
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.btn_next_step)
    public void onViewClicked(View view) {
        // Taps within 500 ms of the previous one are dropped before any event or transaction is
        // created.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        logSensorEvent(SensorTrackEvent.EC_WORK_PAGE_CLICK_NEXT);
        ThirdPartEventUtils.sendMonitorEvent("auth_work_next_click");
        // The transaction has to exist before preNextStep, because every failed check there
        // finishes it through trackInputError.
        authWorkNextClick = Sentry.startTransaction("auth_work_next_click_result", "monitor");
        preNextStep();
    }


    /**
     * Checks run in page order and stop at the first gap. Each failure shows a toast, scrolls to
     * the field where it does, opens its picker or keyboard, and records the error. All four
     * address levels share one message and step code, and each one reopens the address dialog.
     */
    private void preNextStep() {
        if (industry == null || vocation == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getResources().getString(R.string.please_select_industry_vocation));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvIndustryVocation);
            agvIndustryVocation.postDelayed(() -> {trscIndustryVocation.showDialog();}, 500);
            trackInputError(EventStep.WORK_INFO_INDUSTRY_VOCATION_CHECK, EventErrorCode.EMPTY, getString(R.string.please_select_industry_vocation));
            return;
        }

        if (workDurationYear == null || workDurationMonth == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getResources().getString(R.string.please_select_work_duration));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkDuration);
            agvWorkDuration.postDelayed(() -> {trscWorkDuration.showDialog();}, 500);
            trackInputError(EventStep.WORK_INFO_WORK_DURATION_CHECK, EventErrorCode.EMPTY, getString(R.string.please_select_work_duration));
            return;
        }

        if (sourceOfIncome == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.easycash_please_select_source_of_income));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvSourceOfIncome);
            agvSourceOfIncome.postDelayed(() -> { srscSourceOfIncome.showDialog(); }, 500);
            trackInputError(EventStep.WORK_INFO_SOURCE_OF_INCOME_CHECK, EventErrorCode.EMPTY, getString(R.string.easycash_please_select_source_of_income));
            return;
        }

        if (incomeDay == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getResources().getString(R.string.please_select_income_day));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvIncomeDate);
            agvIncomeDate.postDelayed(() -> { srscIncomeDate.showDialog(); }, 500);
            trackInputError(EventStep.WORK_INFO_PAYDAY_CHECK, EventErrorCode.EMPTY, getString(R.string.please_select_income_day));
            return;
        }

        // The income is only checked for non-empty trimmed text; its digits-only content comes
        // from the input constraints.
        if (TextUtils.isEmpty(agvMonthlyIncome.getEtContent().getText().toString().trim())) {
            BaseUtils.showErrorToastText(this, getResources().getString(R.string.please_input_month_income));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvMonthlyIncome);
            showSoftInput(agvMonthlyIncome.getEtContent());
            trackInputError(EventStep.WORK_INFO_MONTHLY_INCOME_CHECK, EventErrorCode.EMPTY, getString(R.string.please_input_month_income));
            return;
        }

        if (loanUse == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getResources().getString(R.string.please_select_loan_use));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvLoanUse);
            agvLoanUse.postDelayed(() -> { srscLoanUse.showDialog(); }, 500);
            trackInputError(EventStep.WORK_INFO_LOAN_USE_CHECK, EventErrorCode.EMPTY, getString(R.string.please_select_loan_use));
            return;
        }

        if (thirdPartyLoanStatus == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getResources().getString(R.string.please_select_third_party_loan_status));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvLoanStatus);
            agvLoanStatus.postDelayed(() -> { srscLoanStatus.showDialog(); }, 500);
            trackInputError(EventStep.WORK_INFO_THIRD_PARTY_LOAN_STATUS_CHECK, EventErrorCode.EMPTY, getString(R.string.please_select_third_party_loan_status));
            return;
        }

        // The status is known to be non-null here. An owed amount is needed only for NOT_PAY_OFF;
        // unlike the other checks, this one opens the picker without scrolling.
        if (thirdPartyLoanStatus.value.equals(ThirdPartyLoanStatusEnum.NOT_PAY_OFF.name())
                && thirdPartyLoanAmount == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getResources().getString(R.string.please_select_other_platform_loan_amuont));
            agvOtherPlatformLoan.postDelayed(() -> {srscOtherPlatformLoan.showDialog(); }, 500);
            trackInputError(EventStep.WORK_INFO_OTHER_PLATFORM_LOAN_AMOUNT_CHECK, EventErrorCode.EMPTY, getString(R.string.please_select_other_platform_loan_amuont));
            return;
        }
        if (provinceLabelBean == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_work_city));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddressCity);
            displayAddressDlg();
            trackInputError(EventStep.WORK_INFO_CITY_OF_WORK_CHECK, EventErrorCode.EMPTY, getString(R.string.please_choose_work_city));
            return;
        }
        if (cityLabelBean == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_work_city));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddressCity);
            displayAddressDlg();
            trackInputError(EventStep.WORK_INFO_CITY_OF_WORK_CHECK, EventErrorCode.EMPTY, getString(R.string.please_choose_work_city));
            return;
        }
        if (districtLabelBean == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_work_city));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddressCity);
            displayAddressDlg();
            trackInputError(EventStep.WORK_INFO_CITY_OF_WORK_CHECK, EventErrorCode.EMPTY, getString(R.string.please_choose_work_city));
            return;
        }
        if (villageLabelBean == null) {
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_work_city));
            SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddressCity);
            displayAddressDlg();
            trackInputError(EventStep.WORK_INFO_CITY_OF_WORK_CHECK, EventErrorCode.EMPTY, getString(R.string.please_choose_work_city));
            return;
        }
        // The street must be non-empty after trimming and at least 6 chars long. For example, "Jl
        // 12" has 5 chars, so it gets the format error; this check counts chars, not code points.
        if (agvWorkAddress.getEtContent().getText() == null || TextUtils.isEmpty(agvWorkAddress.getEtContent().getText().toString().trim())) {
            BaseUtils.showErrorToastText(this, getString(R.string.please_input_street));
            showSoftInput(agvWorkAddress.getEtContent());
            trackInputError(EventStep.WORK_INFO_FULL_ADDRESS_CHECK, EventErrorCode.EMPTY, getString(R.string.please_input_street));
            return;
        } else if (agvWorkAddress.getEtContent().getText().toString().trim().length() < 6) {
            BaseUtils.showErrorToastText(this, getString(R.string.easycash_address_detail_hint));
            showSoftInput(agvWorkAddress.getEtContent());
            trackInputError(EventStep.WORK_INFO_FULL_ADDRESS_CHECK, EventErrorCode.FORMAT_ERROR, getString(R.string.easycash_address_detail_hint));
            return;
        }

        // The success event is logged once all checks pass, before the upload result is known.
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.EVENT_AUTH_WORK_INFO_SUCCESS);
        sendUploadEmployeesInfoRequest(generateEmployeesInfoRequest());
    }

    private void sendFetchSourceOfIncomeRequest() {
        // Each option fetch below observes on the main thread, and on success it hands the
        // response body to its companion and shows the dialog. Error handling is left to
        // IdnObserver.
        apiHelper.getApi()
                .fetchSourceOfIncome()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<SourceOfIncomeResponse>(this) {
                    @Override
                    public void onSuccess(SourceOfIncomeResponse response) {
                        srscSourceOfIncome.setLabelBeans(response.body);
                        srscSourceOfIncome.showDialog();
                    }
                });
    }

    private void sendFetchIndustryVocationDataRequest() {
        // Only the industry/vocation fetch shows a loading dialog; its success path dismisses it
        // before showing the picker.
        showLoadingDialog();
        apiHelper.getApi()
                .fetchIndustryVocationData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<IndustryVocationResponse>(this) {

                    @Override
                    public void onSuccess(IndustryVocationResponse response) {
                        dismissLoadingDialog();
                        trscIndustryVocation.setLabelBeans(response.body);
                        trscIndustryVocation.showDialog();
                    }
                });

    }

    private void sendFetchLoanUseDataRequest() {
        apiHelper.getApi()
                .fetchLoanUseData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<LoanUseResponse>(this) {
                    @Override
                    public void onSuccess(LoanUseResponse response) {
                        srscLoanUse.setLabelBeans(response.body);
                        srscLoanUse.showDialog();
                    }
                });
    }

    private void sendFetchOtherPlatformStatusRequest() {
        apiHelper.getApi()
                .fetchOtherPlatformStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<OtherPlatformLoanResponse>(this) {
                    @Override
                    public void onSuccess(OtherPlatformLoanResponse response) {
                        srscLoanStatus.setLabelBeans(response.body);
                        srscLoanStatus.showDialog();
                    }
                });
    }

    private void sendFetchOtherPlatformLoanListRequest() {
        apiHelper.getApi()
                .fetchOtherPlatformLoanList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<OtherPlatformLoanResponse>(this) {
                    @Override
                    public void onSuccess(OtherPlatformLoanResponse response) {
                        srscOtherPlatformLoan.setLabelBeans(response.body);
                        srscOtherPlatformLoan.showDialog();
                    }
                });
    }

    /**
     * Shows a loading dialog and sends the request serialised by Gson. On success it finishes both
     * transactions with OK, dismisses the loading dialog and starts the next auth step. It then
     * logs a next-step result without an error reason.
     */
    private void sendUploadEmployeesInfoRequest(EmploymentInfoRequest request) {
        showLoadingDialog();
        apiHelper.getApi()
                .uploadEmployeesInfo(gson.toJson(request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        businessTransaction("UserAuthOrder").finish(SpanStatus.OK);
                        authWorkNextClick.finish(SpanStatus.OK);
                        dismissLoadingDialog();

                        nextAuthStep();

                        logNextStepResult(authWorkNextClick.getName(), null,null);
                    }

                    @Override
                    protected void onError(Throwable e, BooleanResponse errorResponse) {
                        // An invalid-address response marks the street field with the server's
                        // detail text, scrolls to it and opens the keyboard. Other errors go to
                        // the default handling. Both paths then record error code "2000" and close
                        // the transactions as failed.
                        if (errorResponse.status.code == EasyCashResponseCode.USER_INVALID_ADDRESS_INPUT.code) {
                            dismissLoadingDialog();
                            agvWorkAddress.setBottomHint(errorResponse.status.detail);
                            agvWorkAddress.setPassVerify(errorResponse.status.detail);
                            agvWorkAddress.setYellowBorder();
                            SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddress);
                            showSoftInput(agvWorkAddress.getEtContent());
                        } else {
                            super.onError(e, errorResponse);
                        }
                        businessTransaction("UserAuthOrder").setStatus(SpanStatus.INTERNAL_ERROR);
                        authWorkNextClick.setTag("errorCode", "2000");
                        authWorkNextClick.setTag("errorMessage", errorResponse.status.formatErrorMessageString());
                        authWorkNextClick.finish(SpanStatus.INTERNAL_ERROR);
                        logNextStepResult(authWorkNextClick.getName(), "2000", errorResponse.status.formatErrorMessageString());
                    }
                });
    }

    private void nextAuthStep() {
        // The next auth screen is chosen by authUtil with the default callback.
        authUtil.startAuthOrder(this, new AuthUtils.DefaultAuthCallBack(this));
    }

    /**
     * Assumes preNextStep has passed, since the address, industry, work duration, pay day, loan
     * use and status are read without null checks. With ',' as the separator, "5,000,000" is sent
     * as "5000000". owedAmount is filled only for NOT_PAY_OFF, so an amount left from an earlier
     * status is not sent.
     */
    private EmploymentInfoRequest generateEmployeesInfoRequest() {
        EmploymentInfoRequest employmentInfoRequest = new EmploymentInfoRequest();
        employmentInfoRequest.companyProvince = provinceLabelBean.label;
        employmentInfoRequest.companyCity = cityLabelBean.label;
        employmentInfoRequest.companyDistrict = districtLabelBean.label;
        employmentInfoRequest.companyVillage = villageLabelBean.label;
        employmentInfoRequest.companyDetailsAddress = agvWorkAddress.getEtContent().getText().toString().trim();
        employmentInfoRequest.industry = industry.value;
        employmentInfoRequest.profession = vocation.value;
        employmentInfoRequest.yearOfWorking = Integer.parseInt(workDurationYear.value);
        employmentInfoRequest.monthOfWorking = Integer.parseInt(workDurationMonth.value);
        employmentInfoRequest.payDay = incomeDay.value;
        String amount = agvMonthlyIncome.getEtContent().getText().toString().replaceAll(groupingSeparator, "");
        employmentInfoRequest.monthlyIncome = amount;
        employmentInfoRequest.loanUse = loanUse.value;
        employmentInfoRequest.loanStatus = thirdPartyLoanStatus.value;
        if (sourceOfIncome != null) {
            employmentInfoRequest.sourceOfIncome = sourceOfIncome.value;
        }
        if (thirdPartyLoanStatus.value.equals(ThirdPartyLoanStatusEnum.NOT_PAY_OFF.name())) {
            employmentInfoRequest.owedAmount = thirdPartyLoanAmount.value;
        }
        String phone = agvCompanyPhone.getEtContent().getText().toString().trim();
        // An empty phone leaves companyTel unset.
        if (!TextUtils.isEmpty(phone)) {
            employmentInfoRequest.companyTel = phone;
        }
        return employmentInfoRequest;
    }

    /**
     * The dialog is reset only when all four levels are already chosen. The show listener is set
     * on every call and logs the COMPANY_ADDRESS picker exposure.
     */
    public void displayAddressDlg() {
        if (isAddressComplete()) {
            workAddressDlg.reset();
        }
        workAddressDlg.setOnShowListener((dialog -> {
            logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType.COMPANY_ADDRESS);
        }));
        workAddressDlg.show();
    }

    /**
     * Only '.' is escaped, because an unescaped "." would make replaceAll remove every character.
     * With the escape, "5.000.000" becomes "5000000"; a ',' is returned as is.
     */
    public String getSeparatorString(char baseSeparator) {
        if (baseSeparator =='.') {
            return "\\.";
        } else {
            return String.valueOf(baseSeparator);
        }
    }

    /**
     * A null event or one without a province is ignored. Lower levels may arrive null and are
     * stored that way, which leaves isAddressComplete false so the chain or preNextStep reopens
     * the dialog. Labels are joined with ", " just as in initAddressInfo.
     */
    public void onAddressSelectEvent(AddressSelectEvent event) {
        if (event == null || event.provinceLabelBean == null) {
            return;
        }
        provinceLabelBean = event.provinceLabelBean;
        cityLabelBean = event.cityLabelBean;
        districtLabelBean = event.districtLabelBean;
        villageLabelBean = event.villageLabelBean;
        StringBuilder sb = new StringBuilder(provinceLabelBean.label);
        if (cityLabelBean != null) {
            sb.append(", ");
            sb.append(cityLabelBean.label);
        }
        if (districtLabelBean != null) {
            sb.append(", ");
            sb.append(districtLabelBean.label);
        }
        if (villageLabelBean != null) {
            sb.append(", ");
            sb.append(villageLabelBean.label);
        }
        agvWorkAddressCity.setContentText(sb.toString());
    }

    /**
     * Sends one monitor event whose pickerType attribute is the type's text.
     */
    public void logAuthWorkPickerExpose(SentryTransactionConstants.AuthWorkPickerType type) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("pickerType", type.getText());
        ThirdPartEventUtils.sendMonitorEventWithParams("auth_work_picker_expose", attributes);
    }

    /**
     * The reason is added only when non-null and the cause only when non-empty, so a success call
     * sends only entry_page.
     */
    public void logNextStepResult(String entryPage, String errorReason, @Nullable String errorCause) {
        HashMap<String, String> args = new HashMap<>();
        args.put("entry_page", entryPage);
        if (errorReason != null) {
            args.put("reason", errorReason);
        }
        if (!TextUtils.isEmpty(errorCause)) {
            args.put("error_cause", errorCause);
        }
        logSensorEventWithParams(SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT, args);
    }

    /**
     * Step and error-code names are lowercased for the event, for example EMPTY becomes "empty".
     * The click's transaction is then finished with error code "2004" and the message, so each
     * failed tap produces one closed transaction and one result event.
     */
    private void trackInputError(EventStep error_step_check, EventErrorCode reason, String message) {
        String jsonParams = new JsonParamsBuilder()
                .forKey("step").value(error_step_check.name().toLowerCase())
                .forKey("errorCode").value(reason.name().toLowerCase())
                .forKey("errorMessage").value(message)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.appTriggerError, jsonParams);
        authWorkNextClick.setTag("errorCode", "2004");
        authWorkNextClick.setTag("errorMessage", message);
        authWorkNextClick.finish(SpanStatus.INTERNAL_ERROR);
        logNextStepResult(authWorkNextClick.getName(), "2004", message);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the visible bounds of the focused EditText clears its focus. The
        // event is still passed on, so the touched view gets it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
