/*
 * Collects a borrower's education, industry and occupation, start of work, loan use, monthly
 * income, work address, company phone and up to two emergency contacts, then uploads them as one
 * step of the auth flow. Only the groups whose MinimaListPersonalInfoType names are in the launch
 * list are shown, validated and sent. Pickers store their choice in LabelBean fields, fetching
 * options from the API the first time they open with none; typed fields are read from their views
 * at submit. Next checks the fields in form order, stops at the first gap and reopens that field;
 * when every check passes it builds a ContactInfoRequest and an EmploymentInfoRequest, uploads
 * both as JSON and hands control to authUtil.startAuthOrder. Values survive recreation through
 * saveParams and initParams, contacts can be imported from the system picker, and a general-config
 * change can rebuild the pickers once.
 */
package com.lanvano.easycash.authentication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AuthStepAdapter;
import com.lanvano.easycash.appconfig.GeneralConfigDataRepository;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.ContactInfoRequest;
import com.lanvano.easycash.models.EmploymentInfoRequest;
import com.lanvano.easycash.models.ImmediateContactBean;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.address.LabelBeanListResponse;
import com.lanvano.easycash.models.enums.AuthOptionType;
import com.lanvano.easycash.models.enums.MinimaListPersonalInfoType;
import com.lanvano.easycash.models.event.AddressSelectEvent;
import com.lanvano.easycash.models.response.IndustryVocationResponse;
import com.lanvano.easycash.models.response.LoanUseResponse;
import com.lanvano.easycash.models.response.RelationShipResponse;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.lanvano.easycash.widght.BaseAuthGeneralView;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomAddressDialog;
import com.lanvano.easycash.widght.selectLabelBeanView.SingleRowSelectCompanion;
import com.lanvano.easycash.widght.selectLabelBeanView.TwoRowSelectCompanion;
import com.lanvano.easycash.widght.selectLabelBeanView.TwoRowSelectListenerHelper;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.SelectorLinkage;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.bananalibrary.infrastructure.Logger;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.SpanStatus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人基础信息填写页面。
 */
public class ECPersonalInfoActivity extends EasyCashCommonActivity implements ISentryBusinessEventAutoFinish, IScreenShotProtectPage {

    /**
     * Key for the list of MinimaListPersonalInfoType names. The launcher puts it in the Intent,
     * saveParams writes it and initParams reads it, so all three must keep the same string or
     * isSupportType sees a null list and hides every field.
     */
    private static final String PARAM_MINIMA_LIST_PERSONAL_INFO_TYPE_LIST = "minimaListPersonalInfoTypeList";

    /**
     * Request codes for the system contact picker. onActivityResult uses them to send the picked
     * name and number to the first or the second contact's views; a result with any other code
     * goes to super.
     */
    private static final int REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION = 1001;
    private static final int REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION = 1002;

    /**
     * Bundle keys written by saveParams and read back by initParams. A key that differs between
     * the two calls returns null, and that value is quietly lost on recreation.
     */
    private static final String PARAM_EDUCATION = "paramEducation";
    private static final String PARAM_INDUSTRY = "paramIndustry";
    private static final String PARAM_VOCATION = "paramVocation";
    private static final String PARAM_START_WORK_TIME = "paramStartWorkTime";
    private static final String PARAM_MONTH_INCOME = "paramMonthIncome";
    private static final String PARAM_PROVINCE = "paramProvince";
    private static final String PARAM_CITY = "paramCity";
    private static final String PARAM_DISTRICT = "paramDistrict";
    private static final String PARAM_VILLAGE = "paramVillage";
    private static final String PARAM_COMPANY_ADDRESS = "paramCompanyAddress";
    private static final String PARAM_COMPANY_PHONE = "paramCompanyPhone";
    private static final String PARAM_LOAN_USE = "paramLoanUse";
    private static final String PARAM_RELATION_SHIP = "paramRelationShip";
    private static final String PARAM_EMERGENCY_CONTACT_NAME = "emergencyContactName";
    private static final String PARAM_EMERGENCY_CONTACT_PHONE = "emergencyContactPhone";
    private static final String PARAM_RELATION_SHIP_OTHER = "paramRelationShipOther";
    private static final String PARAM_EMERGENCY_CONTACT_NAME_OTHER = "emergencyContactNameOther";
    private static final String PARAM_EMERGENCY_CONTACT_PHONE_OTHER = "emergencyContactPhoneOther";

    @BindView(R.id.agv_education)
    AuthGeneralView agvEducation;
    @BindView(R.id.agv_start_work_time)
    AuthGeneralView agvStartWorkTime;
    @BindView(R.id.agv_loan_use)
    AuthGeneralView agvLoanUse;
    @BindView(R.id.agv_work_address)
    AuthGeneralView agvWorkAddress;
    @BindView(R.id.agv_work_address_city)
    AuthGeneralView agvWorkAddressCity;

    @BindView(R.id.agv_company_phone)
    AuthGeneralViewV2 agvCompanyPhone;

    @BindView(R.id.agv_monthly_income)
    AuthGeneralView agvMonthlyIncome;

    @BindView(R.id.agv_industry_vocation)
    AuthGeneralView agvIndustryVocation;

    @BindView(R.id.agv_emergency_contact_relation)
    AuthGeneralView agvEmergencyContactRelation;
    @BindView(R.id.agv_emergency_contact_name)
    AuthGeneralView agvEmergencyContactName;
    /**
     * Scroll container used by every scroll-to-field call on this page, from the focus listeners,
     * the linkage callbacks and the submit checks.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.agv_emergency_contact_phone_number)
    AuthGeneralViewV2 agvEmergencyContactPhoneNumber;
    @BindView(R.id.agv_emergency_contact_relation_other)
    AuthGeneralView agvEmergencyContactRelationOther;
    @BindView(R.id.agv_emergency_contact_name_other)
    AuthGeneralView agvEmergencyContactNameOther;
    @BindView(R.id.agv_emergency_contact_phone_number_other)
    AuthGeneralViewV2 agvEmergencyContactPhoneNumberOther;
    @BindView(R.id.rv_auth)
    RecyclerView rvAuth;
    @BindView(R.id.tv_emergency_contact_tip)
    AppCompatTextView tvEmergencyContactTip;
    @BindView(R.id.tv_emergency_contact_tip_sub)
    AppCompatTextView tvEmergencyContactTipSub;
    @BindView(R.id.tv_emergency_contact_relation_title)
    TextView tvEmergencyContactRelationTitle;
    @BindView(R.id.tv_emergency_contact_relation_other_title)
    TextView tvEmergencyContactRelationOtherTitle;
    /**
     * Hidden unless the config's minimalistProcessAuthContent holds text; see initSaveTipView.
     */
    @BindView(R.id.ll_safe_tip)
    LinearLayout llSaveTip;
    @BindView(R.id.tv_safe_tip)
    TextView tvSaveTip;
    /**
     * Chain of per-field callbacks filled by fillSelectorLinkage; each picker's onOptionSelected
     * calls next with its own view so the linkage can move on from that field.
     */
    private SelectorLinkage selectorLinkage = new SelectorLinkage();

    /**
     * Picker companions, built by the init methods only for supported types and left null
     * otherwise. Every use of onSelectClick sits behind the same isSupportType check as its
     * builder, which keeps these calls off null.
     */
    private TwoRowSelectCompanion trscIndustryVocation;
    private TwoRowSelectCompanion trscWorkDuration;
    /**
     * Set together by the industry-vocation picker; submit and restore treat the pair as missing
     * if either is null.
     */
    private LabelBean industry;
    private LabelBean vocation;
    private EasyCashBottomAddressDialog workAddressDlg;
    private SingleRowSelectCompanion srscLoanUse;
    private SingleRowSelectCompanion srscFirstRelation;
    private SingleRowSelectCompanion srscEducation;
    private SingleRowSelectCompanion srscSecondRelation;
    /**
     * Type names the page must collect. When this is null or empty, isSupportType returns false
     * for every type, so nothing is shown or validated.
     */
    private ArrayList<String> minimaListPersonalInfoTypeList;
    /**
     * Picked values: null until the user chooses. preNextStep rejects a null one for a supported
     * type, and the request builders then read .value or .label from it without further null
     * checks.
     */
    private LabelBean educationLabelBean;
    private Date startWorkTime;
    private LabelBean loanUse;
    /**
     * Restored text for the typed fields. It is only pushed back into the views by
     * initPersonInfoFromParam; submit reads the views instead, except that getEmployeesInfoRequest
     * also overwrites companyPhone.
     */
    private String monthIncome;
    private LabelBean provinceLabelBean;
    private LabelBean cityLabelBean;
    private LabelBean districtLabelBean;
    private LabelBean villageLabelBean;
    private String companyAddress;
    private String companyPhone;
    private LabelBean emergencyContactRelation;
    private String emergencyContactName;
    private String emergencyContactPhone;
    private LabelBean emergencyContactRelationOther;
    private String emergencyContactNameOther;
    private String emergencyContactPhoneOther;
    /**
     * Default-locale grouping separator, already escaped for use as a regex by getSeparatorString;
     * getEmployeesInfoRequest strips it from the income text.
     */
    private String groupingSeparator;

    /**
     * Starts the page with the type names as an extra. The list is cast to ArrayList, so a caller
     * passing another List implementation gets a ClassCastException here.
     */
    public static void startECPersonalInfoActivity(Activity activity, @NonNull List<String> minimaListPersonalInfoTypeList) {
        Intent intent = new Intent(activity, ECPersonalInfoActivity.class);
        intent.putStringArrayListExtra(PARAM_MINIMA_LIST_PERSONAL_INFO_TYPE_LIST, (ArrayList<String>) minimaListPersonalInfoTypeList);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_personal_info;
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    /**
     * Clears focus from the focused EditText when a press starts outside its visible rectangle, so
     * tapping elsewhere ends editing. The event is always passed on to super, so the tapped view
     * still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                int rawX = (int) ev.getRawX();
                int rawY = (int) ev.getRawY();
                // Only the focused field loses focus; a press inside it keeps the cursor where it
                // is.
                if (!r.contains(rawX, rawY)) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the "UserAuthOrder" business transaction before super.onCreate. The upload callbacks
     * look it up by the same name to mark it failed or finish it, so the three names must match.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        businessTransaction("UserAuthOrder");
        super.onCreate(savedInstanceState);
    }

    /**
     * Selections are saved from their fields, but typed values are read straight from the views,
     * so text entered and not yet submitted survives recreation. Monthly income is stored as
     * shown, with its grouping separators.
     */
    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putStringArrayList(PARAM_MINIMA_LIST_PERSONAL_INFO_TYPE_LIST, minimaListPersonalInfoTypeList);
        outState.putSerializable(PARAM_EDUCATION, educationLabelBean);
        outState.putSerializable(PARAM_INDUSTRY, industry);
        outState.putSerializable(PARAM_VOCATION, vocation);
        outState.putSerializable(PARAM_START_WORK_TIME, startWorkTime);
        outState.putSerializable(PARAM_LOAN_USE, loanUse);
        outState.putString(PARAM_MONTH_INCOME, agvMonthlyIncome.getTrimmedText());
        outState.putSerializable(PARAM_PROVINCE, provinceLabelBean);
        outState.putSerializable(PARAM_CITY, cityLabelBean);
        outState.putSerializable(PARAM_DISTRICT, districtLabelBean);
        outState.putSerializable(PARAM_VILLAGE, villageLabelBean);
        outState.putString(PARAM_COMPANY_ADDRESS, agvWorkAddress.getEtContent().getText().toString());
        outState.putString(PARAM_COMPANY_PHONE, agvCompanyPhone.getEtContent().getText().toString().trim());
        outState.putSerializable(PARAM_RELATION_SHIP, emergencyContactRelation);
        outState.putString(PARAM_EMERGENCY_CONTACT_NAME, agvEmergencyContactName.getTrimmedText());
        outState.putString(PARAM_EMERGENCY_CONTACT_PHONE, agvEmergencyContactPhoneNumber.getTrimmedText());
        outState.putSerializable(PARAM_RELATION_SHIP_OTHER, emergencyContactRelationOther);
        outState.putString(PARAM_EMERGENCY_CONTACT_NAME_OTHER, agvEmergencyContactNameOther.getTrimmedText());
        outState.putString(PARAM_EMERGENCY_CONTACT_PHONE_OTHER, agvEmergencyContactPhoneNumberOther.getTrimmedText());
    }

    /**
     * Reads back every key written by saveParams; any missing key leaves its field null, which
     * later reads as not filled in.
     */
    @Override
    protected void initParams(@NonNull Bundle savedInstance) {
        super.initParams(savedInstance);

        this.minimaListPersonalInfoTypeList = savedInstance.getStringArrayList(PARAM_MINIMA_LIST_PERSONAL_INFO_TYPE_LIST);
        this.educationLabelBean = (LabelBean) savedInstance.getSerializable(PARAM_EDUCATION);
        this.industry = (LabelBean) savedInstance.getSerializable(PARAM_INDUSTRY);
        this.vocation = (LabelBean) savedInstance.getSerializable(PARAM_VOCATION);
        this.startWorkTime = (Date) savedInstance.getSerializable(PARAM_START_WORK_TIME);
        this.loanUse = (LabelBean) savedInstance.getSerializable(PARAM_LOAN_USE);
        this.monthIncome = savedInstance.getString(PARAM_MONTH_INCOME);
        this.provinceLabelBean = (LabelBean) savedInstance.getSerializable(PARAM_PROVINCE);
        this.cityLabelBean = (LabelBean) savedInstance.getSerializable(PARAM_CITY);
        this.districtLabelBean = (LabelBean) savedInstance.getSerializable(PARAM_DISTRICT);
        this.villageLabelBean = (LabelBean) savedInstance.getSerializable(PARAM_VILLAGE);
        this.companyAddress = savedInstance.getString(PARAM_COMPANY_ADDRESS);
        this.companyPhone = savedInstance.getString(PARAM_COMPANY_PHONE);
        this.emergencyContactRelation = (LabelBean) savedInstance.getSerializable(PARAM_RELATION_SHIP);
        this.emergencyContactName = savedInstance.getString(PARAM_EMERGENCY_CONTACT_NAME);
        this.emergencyContactPhone = savedInstance.getString(PARAM_EMERGENCY_CONTACT_PHONE);
        this.emergencyContactRelationOther = (LabelBean) savedInstance.getSerializable(PARAM_RELATION_SHIP_OTHER);
        this.emergencyContactNameOther = savedInstance.getString(PARAM_EMERGENCY_CONTACT_NAME_OTHER);
        this.emergencyContactPhoneOther = savedInstance.getString(PARAM_EMERGENCY_CONTACT_PHONE_OTHER);
    }

    /**
     * initSeparator runs first so groupingSeparator is ready before any submit.
     * initPersonInfoFromParam copies the restored values into the views before fillSelectorLinkage
     * registers the auto-advance callbacks, and the config observer is set up last.
     */
    @Override
    protected void initData() {
        super.initData();
        initSeparator();
        iniAuthProgressView();
        initSaveTipView();
        initPersonInfoFromParam();
        fillSelectorLinkage();
        reportFullyDisplayed();
        tryObserverGeneralConfig();
    }

    /**
     * When the later-auth switch is on, waits for a general-config change and then rebuilds the
     * pickers, the address dialog, the contact icons and the safe tip once. The typed-field setups
     * (income, company phone, contact name and phone) are not rerun.
     */
    private void tryObserverGeneralConfig() {
        //开关打开时，配置更新后重新初始化相关视图
        if (!userSession.getEcConfig().isSubsequentGainAuthSwitch) {
            return;
        }
        // Only change key 8 is acted on, and take(1) ends the subscription after the first match,
        // so later changes don't rebuild the views again.
        duringActive(GeneralConfigDataRepository.getInstance().getConfigChanges(), false)
                .filter(key -> key.intValue() == 8)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(key -> {
                            // Each rebuild creates a new companion or dialog and new click
                            // listeners. Options set on the old companion are not passed on, and
                            // the two relation pickers are rebuilt even when their contact type is
                            // unsupported, because their init methods have no type check of their
                            // own.
                            initIndustryVocationView();
                            initEducationView();
                            initLoanUseView();
                            initWorkAddressView();
                            initEmergencyContactRelationView();
                            initSecondRelationSelectView();
                            initStatWorkTime();
                            //渲染 联系人按钮
                            this.renderContactIcon(agvEmergencyContactName);
                            this.renderContactIcon(agvEmergencyContactNameOther);
                            this.initSaveTipView();
                        },
                        throwable -> {
                            // Errors from the config stream go to DevUtil.throwIfDebug and are
                            // otherwise ignored.
                            DevUtil.throwIfDebug(throwable);
                        });
    }

    /**
     * Shows the tip row only when the config text is non-empty and copies that text in; otherwise
     * the row is GONE.
     */
    private void initSaveTipView() {
        if (TextUtils.isEmpty(userSession.getEcConfig().minimalistProcessAuthContent)) {
            llSaveTip.setVisibility(View.GONE);
        } else {
            llSaveTip.setVisibility(View.VISIBLE);
            tvSaveTip.setText(userSession.getEcConfig().minimalistProcessAuthContent);
        }
    }

    /**
     * Reads the grouping separator of a DecimalFormat built for the default locale; for example
     * ',' in a US English locale.
     */
    private void initSeparator() {
        NumberFormat numberFormat = new DecimalFormat();
        char seperator = ((DecimalFormat) numberFormat)
                .getDecimalFormatSymbols().getGroupingSeparator();
        groupingSeparator = getSeparatorString(seperator);
    }

    /**
     * Turns the separator into a regex for String.replaceAll. '.' becomes "\\." because an
     * unescaped dot matches every character and would wipe the income text; with that escape,
     * "1.500.000" becomes "1500000". Any other character is returned as a one-character string.
     */
    public String getSeparatorString(char seperator) {
        if (seperator == '.') {
            return "\\.";
        } else {
            return String.valueOf(seperator);
        }
    }

    /**
     * Pushes restored values into their views. Each is applied only when present, so after a fresh
     * start with no saved state the views keep their layout defaults.
     */
    private void initPersonInfoFromParam() {
        if (educationLabelBean != null) {
            agvEducation.setContentText(educationLabelBean.label);
        }

        // The combined industry and occupation text needs both halves; a lone industry or
        // occupation is not shown.
        if (industry != null && vocation != null) {
            agvIndustryVocation.setCombinedContent(industry.label, vocation.label);
        }

        if (startWorkTime != null) {
            agvStartWorkTime.setContentText(buildDateText(startWorkTime));
        }

        if (loanUse != null) {
            agvLoanUse.setContentText(loanUse.label);
        }

        if (!TextUtils.isEmpty(monthIncome)) {
            agvMonthlyIncome.setInputText(monthIncome);
        }
        //地址 省、市、县、乡
        initAddressInfo();

        if (!TextUtils.isEmpty(companyAddress)) {
            agvWorkAddress.setInputText(companyAddress);
        }

        if (!TextUtils.isEmpty(companyPhone)) {
            agvCompanyPhone.setInputText(companyPhone);
        }

        if (emergencyContactRelation != null) {
            agvEmergencyContactRelation.setContentText(emergencyContactRelation.label);
        }

        if (!TextUtils.isEmpty(emergencyContactName)) {
            agvEmergencyContactName.setInputText(emergencyContactName);
        }
        if (!TextUtils.isEmpty(emergencyContactPhone)) {
            agvEmergencyContactPhoneNumber.setInputText(emergencyContactPhone);
        }

        if (emergencyContactRelationOther != null) {
            agvEmergencyContactRelationOther.setContentText(emergencyContactRelationOther.label);
        }


        if (!TextUtils.isEmpty(emergencyContactNameOther)) {
            agvEmergencyContactNameOther.setInputText(emergencyContactNameOther);
        }

        if (!TextUtils.isEmpty(emergencyContactPhoneOther)) {
            agvEmergencyContactPhoneNumberOther.setInputText(emergencyContactPhoneOther);
        }


    }

    /**
     * Rebuilds the address line from whichever levels were restored, joined with ", "; for example
     * province "A", city "B" and district "C" with no village give "A, B, C".
     */
    private void initAddressInfo() {
        StringBuilder builder = new StringBuilder();
        if (provinceLabelBean != null) {
            builder.append(provinceLabelBean.label);
        }
        if (cityLabelBean != null) {
            builder.append(", ");
            builder.append(cityLabelBean.label);
        }
        if (districtLabelBean != null) {
            builder.append(", ");
            builder.append(districtLabelBean.label);
        }
        if (villageLabelBean != null) {
            builder.append(", ");
            builder.append(villageLabelBean.label);
        }
        // An address with no restored levels leaves the view's own text untouched instead of
        // writing an empty string.
        if (builder.length() != 0) {
            agvWorkAddressCity.setContentText(builder.toString());
        }

    }

    /**
     * Registers one callback per shown field, in form order. Each callback acts only while its
     * field is still empty: it scrolls the field into view if needed, then opens the picker or
     * focuses the input and shows the keyboard 500 ms later, so the scroll starts before the
     * dialog or keyboard appears.
     */
    private void fillSelectorLinkage() {

        if (isSupportType(MinimaListPersonalInfoType.DEGREE)) {
            selectorLinkage.append(agvEducation, v -> {
                if (educationLabelBean == null) {
                    smoothScrollToViewIfNeed(v);
                    agvEducation.postDelayed(() -> {
                        srscEducation.onSelectClick();
                    }, 500);
                }
            });
        }

        if (isSupportType(MinimaListPersonalInfoType.INDUSTRY_AND_OCCUPATION)) {
            selectorLinkage.append(agvIndustryVocation, v -> {
                if (industry == null || vocation == null) {
                    smoothScrollToViewIfNeed(v);
                    agvIndustryVocation.postDelayed(() -> {
                        trscIndustryVocation.onSelectClick();
                    }, 500);
                }
            });
        }

        if (isSupportType(MinimaListPersonalInfoType.LENGTH_OF_EMPLOYMENT)) {
            selectorLinkage.append(agvStartWorkTime, v -> {
                if (startWorkTime == null) {
                    smoothScrollToViewIfNeed(v);
                    agvStartWorkTime.postDelayed(() -> {
                        trscWorkDuration.onSelectClick();
                    }, 500);
                }
            });
        }

        if (isSupportType(MinimaListPersonalInfoType.LOAN_USE)) {
            selectorLinkage.append(agvLoanUse, v -> {
                if (loanUse == null) {
                    smoothScrollToViewIfNeed(v);
                    agvLoanUse.postDelayed(() -> {
                        srscLoanUse.onSelectClick();
                    }, 500);
                }
            });
        }

        // Typed fields are checked by their trimmed view text, not by a state field, and get focus
        // plus the soft keyboard instead of a dialog.
        if (isSupportType(MinimaListPersonalInfoType.MONTHLY_INCOME)) {
            selectorLinkage.append(agvMonthlyIncome, v -> {
                if (TextUtils.isEmpty(agvMonthlyIncome.getTrimmedText())) {
                    smoothScrollToViewIfNeed(v);
                    agvMonthlyIncome.postDelayed(() -> {
                        agvMonthlyIncome.getEtContent().requestFocus();
                        showSoftInput(agvMonthlyIncome.getEtContent());
                    }, 500);
                }
            });
        }

        // The address group adds two entries: the four-level city picker, skipped once
        // isAddressComplete is true, and then the detail street input.
        if (isSupportType(MinimaListPersonalInfoType.COMPANY_ADDRESS)) {
            selectorLinkage.append(agvWorkAddressCity, v -> {
                if (!isAddressComplete()) {
                    smoothScrollToViewIfNeed(v);
                    agvWorkAddressCity.postDelayed(() -> {
                        workAddressDlg.show();
                    }, 500);
                }
            });
            selectorLinkage.append(agvWorkAddress, v -> {
                if (TextUtils.isEmpty(agvWorkAddress.getTrimmedText())) {
                    smoothScrollToViewIfNeed(v);
                    agvWorkAddress.postDelayed(() -> {
                        agvWorkAddress.getEtContent().requestFocus();
                        showSoftInput(agvWorkAddress.getEtContent());
                    }, 500);
                }
            });
        }

        if (isSupportType(MinimaListPersonalInfoType.COMPANY_TELEPHONE)) {
            selectorLinkage.append(agvCompanyPhone, v -> {
                if (TextUtils.isEmpty(agvCompanyPhone.getTrimmedText())) {
                    smoothScrollToViewIfNeed(v);
                    agvCompanyPhone.postDelayed(() -> {
                        agvCompanyPhone.getEtContent().requestFocus();
                        showSoftInput(agvCompanyPhone.getEtContent());
                    }, 500);
                }
            });
        }


        if (isSupportType(MinimaListPersonalInfoType.FIRST_IMMEDIATE_CONTACT)) {
            //第一联系人信息
            selectorLinkage.append(agvEmergencyContactRelation, v -> {
                if (emergencyContactRelation == null) {
                    smoothScrollToViewIfNeed(v);
                    agvEmergencyContactRelation.postDelayed(() -> {
                        srscFirstRelation.onSelectClick();
                    }, 500);
                }
            });
            selectorLinkage.append(agvEmergencyContactName, v -> {
                if (TextUtils.isEmpty(agvEmergencyContactName.getTrimmedText())) {
                    smoothScrollToViewIfNeed(v);
                    agvEmergencyContactName.postDelayed(() -> {
                        agvEmergencyContactName.getEtContent().requestFocus();
                        showSoftInput(agvEmergencyContactName.getEtContent());
                    }, 500);
                }
            });
            selectorLinkage.append(agvEmergencyContactPhoneNumber, v -> {
                if (TextUtils.isEmpty(agvEmergencyContactPhoneNumber.getTrimmedText())) {
                    smoothScrollToViewIfNeed(v);
                    agvEmergencyContactPhoneNumber.postDelayed(() -> {
                        agvEmergencyContactPhoneNumber.getEtContent().requestFocus();
                        showSoftInput(agvEmergencyContactPhoneNumber.getEtContent());
                    }, 500);
                }
            });
        }

        if (isSupportType(MinimaListPersonalInfoType.SECOND_IMMEDIATE_CONTACT)) {
            //第二联系人信息
            selectorLinkage.append(agvEmergencyContactRelationOther, v -> {
                if (emergencyContactRelationOther == null) {
                    smoothScrollToViewIfNeed(v);
                    agvEmergencyContactRelationOther.postDelayed(() -> {
                        srscSecondRelation.onSelectClick();
                    }, 500);
                }
            });
            selectorLinkage.append(agvEmergencyContactNameOther, v -> {
                if (TextUtils.isEmpty(agvEmergencyContactNameOther.getTrimmedText())) {
                    smoothScrollToViewIfNeed(v);
                    agvEmergencyContactNameOther.postDelayed(() -> {
                        agvEmergencyContactNameOther.getEtContent().requestFocus();
                        showSoftInput(agvEmergencyContactNameOther.getEtContent());
                    }, 500);
                }
            });
            selectorLinkage.append(agvEmergencyContactPhoneNumberOther, v -> {
                if (TextUtils.isEmpty(agvEmergencyContactPhoneNumberOther.getTrimmedText())) {
                    smoothScrollToViewIfNeed(v);
                    agvEmergencyContactPhoneNumberOther.postDelayed(() -> {
                        agvEmergencyContactPhoneNumberOther.getEtContent().requestFocus();
                        showSoftInput(agvEmergencyContactPhoneNumberOther.getEtContent());
                    }, 500);
                }
            });
        }

    }

    /**
     * Scrolls only when the view's top edge in window coordinates is below half the screen height.
     * On a 2000 px tall screen a view at y = 1200 is scrolled to, while one at y = 800 is left
     * alone.
     */
    void smoothScrollToViewIfNeed(View v) {
        //只在需要的时候滚动
        int[] location = new int[2];
        v.getLocationInWindow(location);
        if (location[1] > ScreenUtils.getScreenHeight(this) / 2) {
            SmoothScrollUtils.smoothScrollToView(scrollView, v);
        }
    }

    /**
     * Sets up each field group, showing or hiding it by isSupportType, before initData restores
     * values and builds the linkage that uses the companions created here.
     */
    @Override
    protected void initView() {
        super.initView();
        initToolBarView();
        initEducationView();
        initIndustryVocationView();
        initStatWorkTime();
        initLoanUseView();
        intMonthlyIncomeView();
        initWorkAddressView();
        initCompanyPhoneView();
        initEmergencyContactTitleView();
        initFirstEmergencyContactView();
        initSecondEmergencyContactView();
        AuthBusinessProcessor.getInstance().showPendingNotice(this);
    }

    /**
     * The customer-service icon shows only when the config allows it.
     */
    private void initToolBarView() {
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
                    // A second tap within the isRapidClick500 window is still tracked but doesn't
                    // open customer service again.
                    if (BaseUtils.isRapidClick500()) {
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    openCustomerService();
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
    }

    /**
     * Builds the education picker. When it has no options it asks the API for the EDUCATION list,
     * and a pick stores the LabelBean, shows its label and moves the linkage on.
     */
    private void initEducationView() {
        if (isSupportType(MinimaListPersonalInfoType.DEGREE)) {
            agvEducation.setVisibility(View.VISIBLE);
            srscEducation = new SingleRowSelectCompanion(getString(R.string.easycash_education), agvEducation, this);
            srscEducation.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
                @Override
                public void onNoOptions() {
                    sendGetAuthOptionRequest(AuthOptionType.EDUCATION);
                }

                @Override
                public void onOptionSelected(View view, LabelBean labelBean) {
                    educationLabelBean = labelBean;
                    agvEducation.setContentText(educationLabelBean.label);
                    //驱动流程
                    selectorLinkage.next(agvEducation);
                }

                @Override
                public void onDialogShown() {
                }
            });
            agvEducation.setOnClickListener(v -> {
                srscEducation.onSelectClick();
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            agvEducation.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the two-level industry and occupation picker; the first level is the industry and the
     * second the occupation. Options come from sendFetchIndustryVocationDataRequest the first time
     * it opens empty.
     */
    private void initIndustryVocationView() {
        if (isSupportType(MinimaListPersonalInfoType.INDUSTRY_AND_OCCUPATION)) {
            agvIndustryVocation.setVisibility(View.VISIBLE);
            trscIndustryVocation = new TwoRowSelectCompanion(getString(R.string.industry_vocation), agvIndustryVocation, this);
            trscIndustryVocation.setListener(new TwoRowSelectCompanion.TwoRowSelectViewListener() {
                @Override
                public void onNoOptions() {
                    sendFetchIndustryVocationDataRequest();
                }

                @Override
                public void onOptionsSelected(View view, LabelBean selectedFirstRowLabelBean, LabelBean selectedSecondRowLabelBean) {
                    industry = selectedFirstRowLabelBean;
                    vocation = selectedSecondRowLabelBean;
                    agvIndustryVocation.setCombinedContent(industry.label, vocation.label);
                    //驱动流程
                    selectorLinkage.next(agvIndustryVocation);
                }

                @Override
                public void onDialogShown() {
                    TwoRowSelectListenerHelper.register(this);
                }
            });
            agvIndustryVocation.setOnClickListener((v) -> {
                trscIndustryVocation.onSelectClick();
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            agvIndustryVocation.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the start-of-work picker as year then month. Its options are generated locally, so
     * opening it never makes a network call.
     */
    public void initStatWorkTime() {
        if (isSupportType(MinimaListPersonalInfoType.LENGTH_OF_EMPLOYMENT)) {
            agvStartWorkTime.setVisibility(View.VISIBLE);
            trscWorkDuration = new TwoRowSelectCompanion(getString(R.string.easycash_start_work_time), agvStartWorkTime, this);
            trscWorkDuration.setListener(new TwoRowSelectCompanion.TwoRowSelectViewListener() {
                @Override
                public void onNoOptions() {
                    // First open only: fills the picker with initLiveDuration's year list and
                    // shows it right away.
                    ArrayList<LabelBean> defaultItems = initLiveDuration();
                    trscWorkDuration.setLabelBeans(defaultItems);
                    trscWorkDuration.showDialog();
                }

                @Override
                public void onOptionsSelected(View view, LabelBean selectedFirstRowLabelBean, LabelBean selectedSecondRowLabelBean) {
                    //选择年 -> selectedFirstRowLabelBean 选择月->selectedSecondRowLabelBean

                    //MM/yyyy
                    String year = selectedFirstRowLabelBean.value;
                    String month = selectedSecondRowLabelBean.value;

                    // Month and year values are joined as "month/year" and parsed with "MM/yyyy";
                    // month 3 and year Y give "3/Y", so the month is not zero-padded.
                    // buildDateText copes with a null date and shows "".
                    Date date = EcFormatUtil.parseDateWithPattern(String.format("%s/%s", month, year), "MM/yyyy");
                    startWorkTime = date;
                    agvStartWorkTime.setContentText(buildDateText(date));
                    //驱动流程
                    selectorLinkage.next(agvStartWorkTime);
                }

                @Override
                public void onDialogShown() {
                    TwoRowSelectListenerHelper.register(this);
                }
            });
            agvStartWorkTime.setOnClickListener(v -> {
                trscWorkDuration.onSelectClick();
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            agvStartWorkTime.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the loan-use picker; options come from sendFetchLoanUseDataRequest the first time it
     * opens empty.
     */
    private void initLoanUseView() {
        if (isSupportType(MinimaListPersonalInfoType.LOAN_USE)) {
            agvLoanUse.setVisibility(View.VISIBLE);
            srscLoanUse = new SingleRowSelectCompanion(getString(R.string.loan_use), agvLoanUse, this);
            srscLoanUse.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
                @Override
                public void onNoOptions() {
                    sendFetchLoanUseDataRequest();
                }

                @Override
                public void onOptionSelected(View view, LabelBean labelBean) {
                    loanUse = labelBean;
                    agvLoanUse.setContentText(loanUse.label);
                    //驱动流程
                    selectorLinkage.next(agvLoanUse);
                }

                @Override
                public void onDialogShown() {
                }
            });
            agvLoanUse.setOnClickListener(v -> {
                srscLoanUse.onSelectClick();
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            agvLoanUse.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the options for the start-of-work picker: 150 year entries from the current year
     * down, each holding 12 month children with values "1" to "12". The labels come from
     * month_in_short_array, which must have at least 12 entries or the lookup throws.
     */
    private ArrayList<LabelBean> initLiveDuration() {
        ArrayList<LabelBean> items = new ArrayList<>();
        String[] months = getResources().getStringArray(R.array.month_in_short_array);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        // With current year Y the loop runs Y, Y-1, … down to Y-149 and stops before Y-150. The
        // current year offers all 12 months, so a future month can be picked; preNextStep rejects
        // it.
        for (int i = currentYear; i > (currentYear - 150); i--) {
            LabelBean year = new LabelBean();
            year.value = String.valueOf(i);
            year.label = String.valueOf(i);
            year.children = new ArrayList<>();
            for (int j = 1; j <= 12; j++) {
                LabelBean month = new LabelBean();
                month.value = String.valueOf(j);
                month.label = months[j - 1];
                year.children.add(month);
            }
            items.add(year);
        }
        return items;
    }

    /**
     * Returns "" for null so a failed parse or a missing restore shows an empty field instead of
     * throwing.
     */
    private String buildDateText(Date date) {
        return (date == null) ? "" : EcFormatUtil.formatMonthYear(date);
    }

    /**
     * Shows the city picker and the street input together. The dialog reports picks through
     * onAddressSelectEvent, and taps within the rapid-click window are tracked but don't reopen
     * it.
     */
    private void initWorkAddressView() {
        if (isSupportType(MinimaListPersonalInfoType.COMPANY_ADDRESS)) {
            agvWorkAddressCity.setVisibility(View.VISIBLE);
            agvWorkAddress.setVisibility(View.VISIBLE);

            workAddressDlg = new EasyCashBottomAddressDialog(this, getString(R.string.easycash_work_city), this::onAddressSelectEvent);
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

            // Inline check on the street text: 1 to 5 characters return the hint, while empty text
            // returns "" and is left for preNextStep to reject. For example, "Jl 12" (5
            // characters) shows the hint and "Jl 123" passes.
            agvWorkAddress.setCallBack(s -> {
                if (!TextUtils.isEmpty(s) && s.length() < 6) {
                    return getString(R.string.easycash_address_detail_hint);
                }
                return "";
            });

            addFocusListenerForScroll(agvWorkAddress);

        } else {
            agvWorkAddress.setVisibility(View.GONE);
            agvWorkAddressCity.setVisibility(View.GONE);
        }
    }

    /**
     * Company phone accepts digits only and is grouped in fours as the user types. preNextStep
     * never checks it.
     */
    private void initCompanyPhoneView() {
        if (isSupportType(MinimaListPersonalInfoType.COMPANY_TELEPHONE)) {
            agvCompanyPhone.setVisibility(View.VISIBLE);
            agvCompanyPhone.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            // All non-digits are removed, then a space is put after every 4 digits that are
            // followed by another digit, so "081234567890" becomes "0812 3456 7890" and "12345678"
            // becomes "1234 5678" with no trailing space.
            agvCompanyPhone.setFormatter(s -> {
                String string = s.replaceAll("\\D", ""); // 去除非数字字符
                if (string.length() > 4) { // 添加空格
                    string = string.replaceAll("(\\d{4})(?=\\d)", "$1 ");
                }
                return string;
            });

            addFocusListenerForScroll(agvCompanyPhone);
        } else {
            agvCompanyPhone.setVisibility(View.GONE);
        }
    }

    /**
     * 输入紧急联系人的标题文案展示
     */
    private void initEmergencyContactTitleView() {
        // The shared contact heading shows when either contact is requested; the per-contact
        // relation titles below only show when both are.
        if (isSupportType(MinimaListPersonalInfoType.FIRST_IMMEDIATE_CONTACT) || isSupportType(MinimaListPersonalInfoType.SECOND_IMMEDIATE_CONTACT)) {
            tvEmergencyContactTip.setVisibility(View.VISIBLE);
            tvEmergencyContactTipSub.setVisibility(View.VISIBLE);
        } else {
            tvEmergencyContactTip.setVisibility(View.GONE);
            tvEmergencyContactTipSub.setVisibility(View.GONE);
        }

        if (isSupportType(MinimaListPersonalInfoType.FIRST_IMMEDIATE_CONTACT) && isSupportType(MinimaListPersonalInfoType.SECOND_IMMEDIATE_CONTACT)) {
            //两个联系人都需要填写时才展示关系标题
            tvEmergencyContactRelationTitle.setVisibility(View.VISIBLE);
            tvEmergencyContactRelationOtherTitle.setVisibility(View.VISIBLE);
        } else {
            tvEmergencyContactRelationTitle.setVisibility(View.GONE);
            tvEmergencyContactRelationOtherTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first contact's three fields and wires them; the name view's contact icon uses the
     * first request code so the picked contact lands in these fields.
     */
    private void initFirstEmergencyContactView() {
        if (isSupportType(MinimaListPersonalInfoType.FIRST_IMMEDIATE_CONTACT)) {
            agvEmergencyContactRelation.setVisibility(View.VISIBLE);
            agvEmergencyContactName.setVisibility(View.VISIBLE);
            agvEmergencyContactPhoneNumber.setVisibility(View.VISIBLE);

            initEmergencyContactRelationView();
            initEmergencyContactNameView(agvEmergencyContactName, REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION);
            initEmergencyContactPhoneNumberView(agvEmergencyContactPhoneNumber);
        } else {
            agvEmergencyContactRelation.setVisibility(View.GONE);
            agvEmergencyContactName.setVisibility(View.GONE);
            agvEmergencyContactPhoneNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 第一联系人的关系选项
     */
    private void initEmergencyContactRelationView() {
        // Builds the first contact's relation picker. It has no type check of its own and relies
        // on its callers; options come from sendGetRelationShipRequest(true), which uses the
        // response's first list.
        srscFirstRelation = new SingleRowSelectCompanion(getString(R.string.relation), agvEmergencyContactRelation, this);
        srscFirstRelation.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
            @Override
            public void onNoOptions() {
                sendGetRelationShipRequest(true);
            }

            @Override
            public void onOptionSelected(View view, LabelBean labelBean) {
                emergencyContactRelation = labelBean;
                agvEmergencyContactRelation.setContentText(emergencyContactRelation.label);
                //驱动流程
                selectorLinkage.next(agvEmergencyContactRelation);
            }

            @Override
            public void onDialogShown() {
            }
        });
        agvEmergencyContactRelation.setOnClickListener(v -> {
            srscFirstRelation.onSelectClick();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 第一第二联系人的 名字的赋值逻辑是一致的
     */
    private void initEmergencyContactNameView(AuthGeneralView view, int requestCode) {
        // Replaces any input filters with the CharFilterForMeiZu letters-and-punctuation filter.
        view.getEtContent().setFilters(new InputFilter[]{CharFilterForMeiZu.forLettersPunctuation()});
        // The visible-password variation together with the no-suggestions flag keeps the keyboard
        // from offering suggestions for the name while it stays readable.
        view.getEtContent().setInputType(
                InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        );
        view.getEtContent().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        //从通讯录选择联系人
        view.getIvRight().setOnClickListener(v -> {
            // Opens the system contact picker with this view's request code, which decides in
            // onActivityResult which contact's fields are filled.
            clickContact(requestCode);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //通讯录图标的控制
        renderContactIcon(view);

        addFocusListenerForScroll(view);
    }

    /**
     * 渲染通讯录按钮
     */
    private void renderContactIcon(AuthGeneralView view) {
        //通讯录按钮的展示
        if (userSession.getEcConfig().immediateContactBySelect) {
            view.setRightIcon(R.drawable.easycash_ic_emergency_contact);
            //调整外观 大小
            View ivRight = view.getIvRight();
            // Resizes the icon to the ds32 dimension for both width and height; the view keeps its
            // other layout params.
            ViewGroup.LayoutParams layoutParams = ivRight.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.ds32);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.ds32);
            ivRight.setLayoutParams(layoutParams);
        } else {
            view.getIvRight().setVisibility(View.GONE);
        }
    }


    /**
     * 两个电话号码，可以共用这个逻辑，
     */
    private void initEmergencyContactPhoneNumberView(BaseAuthGeneralView view) {
        // Shared by both contact phone fields: digits only, the same 4-digit grouping formatter as
        // the company phone, and an inline validity check.
        view.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        view.setFormatter(s -> {
            String string = s.replaceAll("\\D", ""); // 去除非数字字符
            if (string.length() > 4) { // 添加空格
                string = string.replaceAll("(\\d{4})(?=\\d)", "$1 ");
            }
            return string;
        });

        //手机号码校验
        view.setCallBack(s -> {
            // Empty text returns "" so no inline error shows before the user types; non-empty text
            // that fails isValidRegisterPhoneNumber returns the check tip.
            if (!TextUtils.isEmpty(s) && !FieldRuleUtils.isValidRegisterPhoneNumber(s)) {
                return getString(R.string.easycash_phone_number_check_tip);
            }
            return "";
        });

        addFocusListenerForScroll(view);
    }

    /**
     * 添加聚集监听，使得输入框滚动到可见区域
     */
    private void addFocusListenerForScroll(BaseAuthGeneralView view) {
        // A null view is skipped. Otherwise, when the view reports focus, the scroll view is moved
        // to it.
        if (view == null) {
            return;
        }
        view.setOnFocusListener(() -> {
            // The scroll is posted 300 ms later on scrollView rather than run inside the focus
            // callback.
            scrollView.postDelayed(() -> {
                SmoothScrollUtils.smoothScrollToView(scrollView, view);
            }, 300L);
        });
    }

    /**
     * Same as the first contact but for the second, using the second request code and relation
     * picker.
     */
    private void initSecondEmergencyContactView() {
        if (isSupportType(MinimaListPersonalInfoType.SECOND_IMMEDIATE_CONTACT)) {
            agvEmergencyContactRelationOther.setVisibility(View.VISIBLE);
            agvEmergencyContactNameOther.setVisibility(View.VISIBLE);
            agvEmergencyContactPhoneNumberOther.setVisibility(View.VISIBLE);

            initSecondRelationSelectView();
            initEmergencyContactNameView(agvEmergencyContactNameOther, REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION);
            initEmergencyContactPhoneNumberView(agvEmergencyContactPhoneNumberOther);
        } else {
            agvEmergencyContactRelationOther.setVisibility(View.GONE);
            agvEmergencyContactNameOther.setVisibility(View.GONE);
            agvEmergencyContactPhoneNumberOther.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the second relation picker; its options come from sendGetRelationShipRequest(false),
     * which uses the response's second list. Like the first, it has no type check of its own.
     */
    private void initSecondRelationSelectView() {
        srscSecondRelation = new SingleRowSelectCompanion(getString(R.string.relation), agvEmergencyContactRelationOther, this);
        srscSecondRelation.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
            @Override
            public void onNoOptions() {
                sendGetRelationShipRequest(false);
            }

            @Override
            public void onOptionSelected(View view, LabelBean labelBean) {
                emergencyContactRelationOther = labelBean;
                agvEmergencyContactRelationOther.setContentText(emergencyContactRelationOther.label);
                //驱动流程
                selectorLinkage.next(agvEmergencyContactRelationOther);
            }

            @Override
            public void onDialogShown() {
            }
        });
        agvEmergencyContactRelationOther.setOnClickListener(v -> {
            srscSecondRelation.onSelectClick();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Monthly income: digit keys and a number keyboard, capped at 17 characters, and shown in
     * money format as the user types.
     */
    private void intMonthlyIncomeView() {
        if (isSupportType(MinimaListPersonalInfoType.MONTHLY_INCOME)) {
            agvMonthlyIncome.setVisibility(View.VISIBLE);
            agvMonthlyIncome.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            agvMonthlyIncome.getEtContent().setInputType(InputType.TYPE_CLASS_NUMBER);
            // The 17-character cap applies to the text in the field, which may include the
            // grouping separators added by the formatter.
            agvMonthlyIncome.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
            // Empty input is returned as is; otherwise every non-digit is removed and the rest is
            // formatted as a money integer. Input with no digits at all becomes "", and BigDecimal
            // is never handed an empty string.
            agvMonthlyIncome.setFormatter(s -> {
                if (0 == s.length()) {
                    return s;
                }
                String string = s.replaceAll("[^0-9]", "");
                if (TextUtils.isEmpty(string)) {
                    return "";
                }
                return EcFormatUtil.formatMoneyInteger(new BigDecimal(string));
            });
            addFocusListenerForScroll(agvMonthlyIncome);
            ThirdPartEventUtils.setFocusTrackListener(this, agvMonthlyIncome.getEtContent(), EasycashUmengEvent.verifyWorkingSalaryInput);
        } else {
            agvMonthlyIncome.setVisibility(View.GONE);
        }
    }

    /**
     * Users in the minimalist process get no step bar; everyone else sees the auth steps with
     * authUtil's current step marked.
     */
    private void iniAuthProgressView() {
        if (userSession.getUserInfo().canEnterMinimaListProcess) {
            rvAuth.setVisibility(View.GONE);
        } else {
            AuthStepAdapter adapter = new AuthStepAdapter(this, authUtil.getProgressBarSteps(), authUtil.getCurrentStepIndex());
            rvAuth.setAdapter(adapter);
            rvAuth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores repeat taps within the rapid-click window, then opens the picker.
     */
    public void clickContact(int requestCode) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        openSysContactApp(requestCode);
    }

    /**
     * Asks for a pick from the phone-number directory, so the returned row holds one number and
     * its contact's name.
     */
    public void openSysContactApp(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        // With no app able to handle the pick, nothing happens and no message is shown.
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 下一步
     */
    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        // Handles the Next button; repeat taps within the rapid-click window are dropped so a
        // single press can't send two uploads.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        preNextStep();
    }

    /**
     * Checks each supported group in form order and stops at the first failure: it shows a toast,
     * scrolls there, and reopens the picker 500 ms later or focuses the input. Only when every
     * check passes are the requests built, and the builders depend on that because they read the
     * picked beans without null checks.
     */
    private void preNextStep() {

        if (isSupportType(MinimaListPersonalInfoType.DEGREE)) {
            if (educationLabelBean == null) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_education_info));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEducation);
                agvEducation.postDelayed(() -> {
                    srscEducation.onSelectClick();
                }, 500);
                return;
            }
        }

        if (isSupportType(MinimaListPersonalInfoType.INDUSTRY_AND_OCCUPATION)) {
            if (industry == null || vocation == null) {
                BaseUtils.showErrorToastText(getApplicationContext(),
                        getResources().getString(R.string.please_select_industry_vocation));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvIndustryVocation);
                agvIndustryVocation.postDelayed(() -> {
                    trscIndustryVocation.onSelectClick();
                }, 500);
                return;
            }
        }

        if (isSupportType(MinimaListPersonalInfoType.LENGTH_OF_EMPLOYMENT)) {
            if (startWorkTime == null) {
                BaseUtils.showErrorToastText(getApplicationContext(),
                        getResources().getString(R.string.easycash_please_select_start_work_time));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvStartWorkTime);
                agvStartWorkTime.postDelayed(() -> {
                    trscWorkDuration.onSelectClick();
                }, 500);
                return;
            }

            // Rejects a start month later than now, which the picker allows because the current
            // year lists all 12 months.
            if (startWorkTime.getTime() > System.currentTimeMillis()) {
                BaseUtils.showErrorToastText(getApplicationContext(),
                        getResources().getString(R.string.easycash_start_work_time_cannot_be_later_than_now));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvStartWorkTime);
                agvStartWorkTime.postDelayed(() -> {
                    trscWorkDuration.onSelectClick();
                }, 500);
                return;
            }
        }

        if (isSupportType(MinimaListPersonalInfoType.LOAN_USE)) {

            if (loanUse == null) {
                BaseUtils.showErrorToastText(getApplicationContext(),
                        getResources().getString(R.string.please_select_loan_use));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvLoanUse);
                agvLoanUse.postDelayed(() -> {
                    srscLoanUse.onSelectClick();
                }, 500);
                return;
            }
        }

        // Income only has to be non-empty here; the digits-only keyboard and the formatter handle
        // what it may contain.
        if (isSupportType(MinimaListPersonalInfoType.MONTHLY_INCOME)) {
            if (TextUtils.isEmpty(agvMonthlyIncome.getEtContent().getText().toString().trim())) {
                BaseUtils.showErrorToastText(this, getResources().getString(R.string.please_input_month_income));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvMonthlyIncome);
                showSoftInput(agvMonthlyIncome.getEtContent());
                return;
            }
        }

        // All four address levels must be picked, each failing with the same message and reopening
        // the dialog, then the street text must be non-empty and, once trimmed, at least 6
        // characters long.
        if (isSupportType(MinimaListPersonalInfoType.COMPANY_ADDRESS)) {

            if (provinceLabelBean == null) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_work_city));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddressCity);
                displayAddressDlg();
                return;
            }

            if (cityLabelBean == null) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_work_city));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddressCity);
                displayAddressDlg();
                return;
            }

            if (districtLabelBean == null) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_work_city));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddressCity);
                displayAddressDlg();
                return;
            }

            if (villageLabelBean == null) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_choose_work_city));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvWorkAddressCity);
                displayAddressDlg();
                return;
            }

            if (agvWorkAddress.getEtContent().getText() == null ||
                    TextUtils.isEmpty(agvWorkAddress.getEtContent().getText().toString().trim())) {
                BaseUtils.showErrorToastText(this, getString(R.string.please_input_street));
                showSoftInput(agvWorkAddress.getEtContent());
                return;
            }

            //添加达到6位的校验
            if (agvWorkAddress.getEtContent().getText().toString().trim().length() < 6) {
                // The same limit as the inline callback: "Jl 12" is rejected and "Jl 123" passes.
                BaseUtils.showErrorToastText(this, getString(R.string.easycash_address_detail_hint));
                showSoftInput(agvWorkAddress.getEtContent());
                return;
            }

        }

        if (isSupportType(MinimaListPersonalInfoType.FIRST_IMMEDIATE_CONTACT)) {
            if (emergencyContactRelation == null) {
                BaseUtils.showErrorToastText(getApplicationContext(),
                        getString(R.string.please_input_contacts_relationship));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEmergencyContactRelation);
                agvEmergencyContactRelation.postDelayed(() -> {
                    srscFirstRelation.onSelectClick();
                }, 500);
                return;
            }

            if (TextUtils.isEmpty(agvEmergencyContactName.getTrimmedText())) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_input_name));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEmergencyContactName);
                showSoftInput(agvEmergencyContactName.getEtContent());
                return;
            }

            if (TextUtils.isEmpty(agvEmergencyContactPhoneNumber.getTrimmedText())) {
                BaseUtils.showErrorToastText(getApplicationContext(),
                        getString(R.string.please_input_emergency_contact_phone_number));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEmergencyContactPhoneNumber);
                showSoftInput(agvEmergencyContactPhoneNumber.getEtContent());
                return;
            }

            // After the emptiness check, the number must also pass isValidRegisterPhoneNumber; the
            // second contact repeats both checks below.
            if (!FieldRuleUtils.isValidRegisterPhoneNumber(agvEmergencyContactPhoneNumber.getTrimmedText())) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.easycash_phone_number_check_tip));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEmergencyContactPhoneNumber);
                showSoftInput(agvEmergencyContactPhoneNumber.getEtContent());
                return;
            }
        }

        if (isSupportType(MinimaListPersonalInfoType.SECOND_IMMEDIATE_CONTACT)) {
            if (emergencyContactRelationOther == null) {
                BaseUtils.showErrorToastText(getApplicationContext(),
                        getString(R.string.please_input_contacts_relationship));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEmergencyContactRelationOther);
                agvEmergencyContactRelationOther.postDelayed(() -> {
                    srscSecondRelation.onSelectClick();
                }, 500);
                return;
            }

            if (TextUtils.isEmpty(agvEmergencyContactNameOther.getTrimmedText())) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.please_input_name));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEmergencyContactNameOther);
                showSoftInput(agvEmergencyContactNameOther.getEtContent());
                return;
            }

            if (TextUtils.isEmpty(agvEmergencyContactPhoneNumberOther.getTrimmedText())) {
                BaseUtils.showErrorToastText(getApplicationContext(),
                        getString(R.string.please_input_emergency_contact_phone_number));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEmergencyContactPhoneNumberOther);
                showSoftInput(agvEmergencyContactPhoneNumberOther.getEtContent());
                return;
            }

            if (!FieldRuleUtils.isValidRegisterPhoneNumber(agvEmergencyContactPhoneNumberOther.getTrimmedText())) {
                BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.easycash_phone_number_check_tip));
                SmoothScrollUtils.smoothScrollToView(scrollView, agvEmergencyContactPhoneNumberOther);
                showSoftInput(agvEmergencyContactPhoneNumberOther.getEtContent());
                return;
            }
        }

        // Reached only when every supported group has passed its checks.
        sendUploadUserInfoRequest(getContactInfoRequest(), getEmployeesInfoRequest());


    }

    /**
     * Fills only the supported parts; unsupported contacts stay null in the request. Names are
     * read and trimmed straight from the views.
     */
    @NonNull
    private ContactInfoRequest getContactInfoRequest() {
        ContactInfoRequest request = new ContactInfoRequest();

        if (isSupportType(MinimaListPersonalInfoType.DEGREE)) {
            request.education = educationLabelBean.value;
        }

        if (isSupportType(MinimaListPersonalInfoType.FIRST_IMMEDIATE_CONTACT)) {
            request.immediateContact = new ImmediateContactBean();
            request.immediateContact.name = agvEmergencyContactName.getEtContent().
                    getText().toString().trim();
            request.immediateContact.mobilePhoneNo = agvEmergencyContactPhoneNumber.getTrimmedText();
            request.immediateContact.relationship = emergencyContactRelation.value;
        }

        if (isSupportType(MinimaListPersonalInfoType.SECOND_IMMEDIATE_CONTACT)) {

            request.secondImmediateContact = new ImmediateContactBean();
            request.secondImmediateContact.name = agvEmergencyContactNameOther.getEtContent().
                    getText().toString().trim();
            request.secondImmediateContact.mobilePhoneNo = agvEmergencyContactPhoneNumberOther.getTrimmedText();
            request.secondImmediateContact.relationship = emergencyContactRelationOther.value;
        }

        return request;
    }

    /**
     * Fills the employment fields for supported types; each read of a picked bean depends on
     * preNextStep having checked it first.
     */
    @NonNull
    private EmploymentInfoRequest getEmployeesInfoRequest() {
        EmploymentInfoRequest request = new EmploymentInfoRequest();

        if (isSupportType(MinimaListPersonalInfoType.INDUSTRY_AND_OCCUPATION)) {
            request.industry = industry.value;
            request.profession = vocation.value;
        }

        if (isSupportType(MinimaListPersonalInfoType.MONTHLY_INCOME)) {
            // Removes the locale's grouping separator from the shown income, so with ','
            // "1,500,000" is sent as "1500000".
            request.monthlyIncome = !TextUtils.isEmpty(agvMonthlyIncome.getTrimmedText()) ?
                    agvMonthlyIncome.getTrimmedText().replaceAll(groupingSeparator, "") : "";
        }

        if (isSupportType(MinimaListPersonalInfoType.LENGTH_OF_EMPLOYMENT)) {
            // Sends the start of work as epoch milliseconds in a string.
            request.startWorkTime = String.valueOf(startWorkTime.getTime());
        }

        if (isSupportType(MinimaListPersonalInfoType.LOAN_USE)) {
            request.loanUse = loanUse.value;
        }

        if (isSupportType(MinimaListPersonalInfoType.COMPANY_ADDRESS)) {
            // The address is sent by label text, not by the beans' value codes.
            request.companyProvince = provinceLabelBean.label;
            request.companyCity = cityLabelBean.label;
            request.companyDistrict = districtLabelBean.label;
            request.companyVillage = villageLabelBean.label;
            request.companyDetailsAddress = agvWorkAddress.getEtContent().getText().toString().trim();
        }

        // Company phone is optional. preNextStep never checks it, and companyTel stays unset when
        // the field is empty. This read also refreshes the companyPhone field.
        if (isSupportType(MinimaListPersonalInfoType.COMPANY_TELEPHONE)) {
            companyPhone = agvCompanyPhone.getEtContent().getText().toString().trim();
            if (!TextUtils.isEmpty(companyPhone)) {
                request.companyTel = companyPhone;
            }
        }
        return request;
    }


    /**
     * A complete address resets the dialog before showing it, so the user picks again from the
     * top; a partial address reopens the dialog without a reset.
     */
    public void displayAddressDlg() {
        if (isAddressComplete()) {
            workAddressDlg.reset();
        }
        workAddressDlg.show();
    }

    /**
     * True only when all four levels have been picked; the linkage callback and displayAddressDlg
     * use it.
     */
    private boolean isAddressComplete() {
        return provinceLabelBean != null
                && cityLabelBean != null
                && districtLabelBean != null
                && villageLabelBean != null;
    }

    /**
     * Loads the two-level industry list, shows it in the picker and opens the dialog. The loading
     * dialog is dismissed in onSuccess.
     */
    private void sendFetchIndustryVocationDataRequest() {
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

    /**
     * A cancelled pick (any result other than RESULT_OK) leaves both fields as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION:
                if (resultCode == RESULT_OK) {
                    setContactNameAndNumber(intent, agvEmergencyContactName, agvEmergencyContactPhoneNumber);
                }
                break;
            case REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION:
                if (resultCode == RESULT_OK) {
                    setContactNameAndNumber(intent, agvEmergencyContactNameOther, agvEmergencyContactPhoneNumberOther);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }

    }

    /**
     * Reads the phone number and display name from the first row of the picked URI, fills the name
     * and phone views and shows their top hints. A null URI does nothing; any failure while
     * querying or reading shows an error toast and logs the stack trace.
     */
    private void setContactNameAndNumber(Intent intent, BaseAuthGeneralView nameView, BaseAuthGeneralView numberView) {
        Uri contactData = intent.getData();
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.DISPLAY_NAME};
        if (contactData != null) {
            try (Cursor cursor = getContentResolver().query(contactData, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // If a column is missing, getColumnIndex returns -1, the following getString
                    // call throws, and the catch below reports it.
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    String phoneNumber = FieldRuleUtils.normalizePhoneNumber(cursor.getString(numberIndex));
                    String name = cursor.getString(nameIndex);
                    nameView.getTvHintTop().setVisibility(View.VISIBLE);
                    nameView.getEtContent().setText(name);
                    numberView.getTvHintTop().setVisibility(View.VISIBLE);
                    numberView.getEtContent().setText(phoneNumber);
                    // Runs the phone view's check right after the imported number is set, so an
                    // invalid number is flagged without the user typing.
                    numberView.checkInput();
                }
            } catch (Exception e) {
                BaseUtils.showErrorToastText(this, getString(R.string.easycash_get_contact_error));
                Logger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Ignored unless a province is present, so an empty event keeps the previous address.
     * Otherwise all four levels are replaced, including with nulls, and the line is rebuilt from
     * the levels present, for example "A, B" when only the province and city are set.
     */
    public void onAddressSelectEvent(AddressSelectEvent addressSelectEvent) {
        if (addressSelectEvent != null && addressSelectEvent.provinceLabelBean != null) {
            provinceLabelBean = addressSelectEvent.provinceLabelBean;
            cityLabelBean = addressSelectEvent.cityLabelBean;
            districtLabelBean = addressSelectEvent.districtLabelBean;
            villageLabelBean = addressSelectEvent.villageLabelBean;
            StringBuilder address = new StringBuilder(provinceLabelBean.label);
            if (cityLabelBean != null) {
                address.append(", ").append(cityLabelBean.label);
            }
            if (districtLabelBean != null) {
                address.append(", ").append(districtLabelBean.label);
            }
            if (villageLabelBean != null) {
                address.append(", ").append(villageLabelBean.label);
            }
            agvWorkAddressCity.setContentText(address.toString());
        }
    }

    /**
     * Loads the loan-use options, sets them on the picker and opens it.
     */
    private void sendFetchLoanUseDataRequest() {
        apiHelper.getApi().fetchLoanUseData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<LoanUseResponse>(this) {
                    @Override
                    public void onSuccess(LoanUseResponse response) {
                        srscLoanUse.setLabelBeans(response.body);
                        srscLoanUse.showDialog();
                    }
                });
    }

    /**
     * Asks for options by the enum's name(); only EDUCATION is routed to a picker, so any other
     * type just dismisses the loading dialog.
     */
    private void sendGetAuthOptionRequest(final AuthOptionType type) {
        showLoadingDialog();
        apiHelper.getApi().getAuthOptionList(type.name())
                .subscribe(new IdnObserver<LabelBeanListResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanListResponse response) {
                        dismissLoadingDialog();
                        switch (type) {
                            case EDUCATION:
                                srscEducation.setLabelBeans(response.body);
                                srscEducation.showDialog();
                                break;
                        }
                    }
                });
    }

    /**
     * Both relation pickers share this one request; the flag passed through says which list of the
     * response to use.
     */
    private void sendGetRelationShipRequest(boolean isFirstRelation) {
        showLoadingDialog();
        apiHelper.getApi().getRelationShip()
                .subscribe(new IdnObserver<RelationShipResponse>(this) {
                    @Override
                    public void onSuccess(RelationShipResponse response) {
                        processGetRelationShipResponse(response, isFirstRelation);

                    }
                });
    }

    /**
     * Sends response.body.first to the first contact's picker and response.body.second to the
     * second's, then opens that dialog.
     */
    private void processGetRelationShipResponse(RelationShipResponse response, boolean isFirstReq) {
        dismissLoadingDialog();
        if (isFirstReq) {
            srscFirstRelation.setLabelBeans(response.body.first);
            srscFirstRelation.showDialog();
        } else {
            srscSecondRelation.setLabelBeans(response.body.second);
            srscSecondRelation.showDialog();
        }
    }

    /**
     * Uploads both request objects, each serialized to a JSON string with gson.
     */
    private void sendUploadUserInfoRequest(ContactInfoRequest contactInfoRequest,
                                           EmploymentInfoRequest employmentInfoRequest) {
        showLoadingDialog();
        apiHelper.getApi().uploadUserInfo(gson.toJson(contactInfoRequest), gson.toJson(employmentInfoRequest))
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse response) {
                        super.onError(e, response);
                        ECPersonalInfoActivity.this.businessTransaction("UserAuthOrder").setStatus(SpanStatus.INTERNAL_ERROR);
                        JsonParamsBuilder jpb = new JsonParamsBuilder().forKey("code").value(String.valueOf(response.status.code))
                                .forKey("isMinimalist").value(String.valueOf(userSession.getUserInfo().canEnterMinimaListProcess))
                                .forKey("detail").value(response.status.detail);
                        ThirdPartEventUtils.trackManualEvent(ECPersonalInfoActivity.this, EasycashUmengEvent.uploadUserInfoError, jpb.toJsonString());
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        ECPersonalInfoActivity.this.businessTransaction("UserAuthOrder").finish(SpanStatus.OK);
                        dismissLoadingDialog();
                        authUtil.startAuthOrder(ECPersonalInfoActivity.this, new AuthUtils.DefaultAuthCallBack(ECPersonalInfoActivity.this));
                    }
                });
    }

    /**
     * Outside the minimalist process, back shows the leave-confirmation check with "8" and never
     * closes the page by itself; inside it, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (!userSession.getUserInfo().canEnterMinimaListProcess) {
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "8");
            return;
        }
        super.onBackPressed();
    }

    /**
     * Screenshot protection follows ScreenShotGuard.isProtected for this page.
     */
    @Override
    public boolean isNeedProcessScreenShot() {
        return ScreenShotGuard.isProtected(this);
    }

    /**
     * The lifecycle hooks below hand the runnable to LifecycleUtils for the named lifecycle point
     * and return its Disposable so callers can cancel before it runs.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    /**
     * Matches by enum name() against the launch list, so the list must hold exact constant names.
     * A null or empty list makes every type unsupported.
     */
    public boolean isSupportType(MinimaListPersonalInfoType minimaListPersonalInfoType) {
        return !CollectionUtils.isEmpty(minimaListPersonalInfoTypeList) &&
                minimaListPersonalInfoTypeList.contains(minimaListPersonalInfoType.name());

    }
}
