package com.lanvano.easycash.authentication.addresslocation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AuthStepAdapter;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.ContactInfoRequest;
import com.lanvano.easycash.models.ImmediateContactBean;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.address.ContactInfoResponse;
import com.lanvano.easycash.models.address.LabelBeanListResponse;
import com.lanvano.easycash.models.enums.AuthOptionType;
import com.lanvano.easycash.models.event.AddressSelectEvent;
import com.lanvano.easycash.models.response.RelationShipResponse;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.lanvano.easycash.widght.BaseAuthGeneralView;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomAddressDialog;
import com.lanvano.easycash.widght.selectLabelBeanView.SingleRowSelectCompanion;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.bananalibrary.infrastructure.Logger;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact step of the authentication flow: where the user lives (area and street), education,
 * house type, marital status, two emergency contacts and, when the config asks for it, a personal
 * email. The answers are uploaded as one contact-info JSON, after which the next auth step opens.
 */
public class AddressLocationInfoNewActivity extends EasyCashCommonActivity implements ISentryBusinessEventAutoFinish, IScreenShotProtectPage {

    private static final int REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION = 1001;
    private static final int REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION = 1002;

    private static final String PARAM_PROVINCE = "paramProvince";
    private static final String PARAM_CITY = "paramCity";
    private static final String PARAM_DISTRICT = "paramDistrict";
    private static final String PARAM_VILLAGE = "paramVillage";
    private static final String PARAM_EDUCATION = "paramEducation";
    private static final String PARAM_HOUSE_TYPE = "paramHouseType";
    private static final String PARAM_MARITAL_STATUS = "paramMaritalStatus";
    private static final String PARAM_FIRST_RELATION = "paramFirstRelation";
    private static final String PARAM_SECOND_RELATION = "paramSecondRelation";

    NestedScrollView scrollView;
    RecyclerView rvAuth;
    RelativeLayout rlAwardContent;
    ShapeableImageView sivAwardContent;
    TextView tvAwardContent;
    View vEmergencyContactTip;
    AuthGeneralView agvLiveAddressCity;
    AuthGeneralView agvEducation;
    AuthGeneralView agvHouseType;
    AuthGeneralView agvMaritalStatus;
    AuthGeneralView agvStreet;
    AuthGeneralView agvFirstRelation;
    AuthGeneralView agvSecondRelation;
    AuthGeneralView agvFirstName;
    AuthGeneralView agvSecondName;
    AuthGeneralViewV2 agvFirstPhoneNumber;
    AuthGeneralViewV2 agvSecondPhoneNumber;
    AuthGeneralView agvPersonalEmail;

    private EasyCashBottomAddressDialog liveAddressDlg;
    private SingleRowSelectCompanion srscEducation;
    private SingleRowSelectCompanion srscHouseType;
    private SingleRowSelectCompanion srscMaritalStatus;
    private SingleRowSelectCompanion srscFirstRelation;
    private SingleRowSelectCompanion srscSecondRelation;

    private LabelBean provinceLabelBean;
    private LabelBean cityLabelBean;
    private LabelBean districtLabelBean;
    private LabelBean villageLabelBean;
    private LabelBean education;
    private LabelBean houseType;
    private LabelBean maritalStatus;
    private LabelBean firstRelation;
    private LabelBean secondRelation;

    public static void startAddressLocationActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AddressLocationInfoNewActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_address_location_info_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened before super.onCreate, like the other auth steps; the upload finishes or fails it.
        businessTransaction("UserAuthOrder");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        provinceLabelBean = (LabelBean) savedInstanceState.getSerializable(PARAM_PROVINCE);
        cityLabelBean = (LabelBean) savedInstanceState.getSerializable(PARAM_CITY);
        districtLabelBean = (LabelBean) savedInstanceState.getSerializable(PARAM_DISTRICT);
        villageLabelBean = (LabelBean) savedInstanceState.getSerializable(PARAM_VILLAGE);
        education = (LabelBean) savedInstanceState.getSerializable(PARAM_EDUCATION);
        houseType = (LabelBean) savedInstanceState.getSerializable(PARAM_HOUSE_TYPE);
        maritalStatus = (LabelBean) savedInstanceState.getSerializable(PARAM_MARITAL_STATUS);
        firstRelation = (LabelBean) savedInstanceState.getSerializable(PARAM_FIRST_RELATION);
        secondRelation = (LabelBean) savedInstanceState.getSerializable(PARAM_SECOND_RELATION);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putSerializable(PARAM_PROVINCE, provinceLabelBean);
        outState.putSerializable(PARAM_CITY, cityLabelBean);
        outState.putSerializable(PARAM_DISTRICT, districtLabelBean);
        outState.putSerializable(PARAM_VILLAGE, villageLabelBean);
        outState.putSerializable(PARAM_EDUCATION, education);
        outState.putSerializable(PARAM_HOUSE_TYPE, houseType);
        outState.putSerializable(PARAM_MARITAL_STATUS, maritalStatus);
        outState.putSerializable(PARAM_FIRST_RELATION, firstRelation);
        outState.putSerializable(PARAM_SECOND_RELATION, secondRelation);
    }

    @Override
    protected void initView() {
        super.initView();
        if (ivToolbarRightIcon != null) {
            ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
            ivToolbarRightIcon.setOnClickListener(v -> openCustomerService());
        }
        liveAddressDlg = new EasyCashBottomAddressDialog(this, getString(R.string.easycash_live_city), this::onAddressSelectEvent);
        agvLiveAddressCity.setOnClickListener(v -> {
            if (!BaseUtils.isRapidClick500()) {
                displayAddressDlg();
            }
        });
        agvStreet.setCallBack(input -> TextUtils.isEmpty(input) || input.codePointCount(0, input.length()) >= 6
                ? "" : getString(R.string.easycash_address_detail_hint));

        srscEducation = initOptionView(agvEducation, R.string.easycash_education, () -> sendGetAuthOptionRequest(AuthOptionType.EDUCATION),
                option -> education = option);
        srscHouseType = initOptionView(agvHouseType, R.string.easycash_house_type, () -> sendGetAuthOptionRequest(AuthOptionType.HOUSE_TYPE),
                option -> houseType = option);
        srscMaritalStatus = initOptionView(agvMaritalStatus, R.string.easycash_marital_status, this::showMaritalStatusOptions,
                option -> maritalStatus = option);
        srscFirstRelation = initOptionView(agvFirstRelation, R.string.relation, () -> sendGetRelationShipRequest(true),
                option -> firstRelation = option);
        srscSecondRelation = initOptionView(agvSecondRelation, R.string.relation, () -> sendGetRelationShipRequest(false),
                option -> secondRelation = option);

        initContactNameView(agvFirstName, REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION);
        initContactNameView(agvSecondName, REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION);
        initPhoneNumberView(agvFirstPhoneNumber);
        initPhoneNumberView(agvSecondPhoneNumber);

        // The email is asked for only when the config says so; otherwise it is neither shown nor sent.
        agvPersonalEmail.setVisibility(userSession.getEcConfig().authCollectEmail ? View.VISIBLE : View.GONE);
        agvPersonalEmail.setCallBack(s -> !TextUtils.isEmpty(s) && !FieldRuleUtils.isValidEmail(s)
                ? getString(R.string.easycash_email_format_error) : "");
        AuthBusinessProcessor.getInstance().showPendingNotice(this);
    }

    @Override
    protected void initData() {
        super.initData();
        showRestoredValues();
        if (userSession.getUserInfo().canEnterMinimaListProcess) {
            rvAuth.setVisibility(View.GONE);
        } else {
            rvAuth.setAdapter(new AuthStepAdapter(this, authUtil.getProgressBarSteps(), authUtil.getCurrentStepIndex()));
            rvAuth.setVisibility(View.VISIBLE);
        }
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.CONTACT_INFO.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onSuccess3(MediaRegisterAwardResponse response) {
                processAwardContentResponse(response.body);
            }

            @Override
            public void onFailure() {
            }
        });
        // With the living-address check on, the address the server already holds fills the street.
        if (userSession.getEcConfig().authLivingAddressCheck) {
            sendGetContactInfoRequest();
        }
        reportFullyDisplayed();
    }

    private interface OptionSetter {
        void set(LabelBean option);
    }

    /**
     * A select field: the first click fetches the options through onNoOptions, a pick is stored and
     * shown.
     */
    private SingleRowSelectCompanion initOptionView(AuthGeneralView view, int titleRes, Runnable onNoOptions, OptionSetter setter) {
        SingleRowSelectCompanion companion = new SingleRowSelectCompanion(getString(titleRes), view, this);
        companion.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
            @Override
            public void onOptionSelected(View v, LabelBean option) {
                setter.set(option);
                view.setContentText(option.label);
            }

            @Override
            public void onNoOptions() {
                onNoOptions.run();
            }

            @Override
            public void onDialogShown() {
            }
        });
        view.setOnClickListener(v -> companion.onSelectClick());
        return companion;
    }

    private void showRestoredValues() {
        if (provinceLabelBean != null) {
            showAddress();
        }
        LabelBean[] values = {education, houseType, maritalStatus, firstRelation, secondRelation};
        AuthGeneralView[] views = {agvEducation, agvHouseType, agvMaritalStatus, agvFirstRelation, agvSecondRelation};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                views[i].setContentText(values[i].label);
            }
        }
    }

    private void initContactNameView(AuthGeneralView view, int requestCode) {
        if (userSession.getEcConfig().immediateContactBySelect) {
            view.setRightIcon(R.drawable.easycash_ic_emergency_contact);
            view.getIvRight().setOnClickListener(v -> {
                if (!BaseUtils.isRapidClick500()) {
                    openSysContactApp(requestCode);
                }
            });
        } else {
            view.getIvRight().setVisibility(View.GONE);
        }
    }

    private void initPhoneNumberView(BaseAuthGeneralView view) {
        view.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        view.setFormatter(s -> {
            String digits = s.replaceAll("\\D", "");
            return digits.length() > 4 ? digits.replaceAll("(\\d{4})(?=\\d)", "$1 ") : digits;
        });
        view.setCallBack(s -> !TextUtils.isEmpty(s) && !FieldRuleUtils.isValidRegisterPhoneNumber(s)
                ? getString(R.string.easycash_phone_number_check_tip) : "");
    }

    private void openSysContactApp(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION || requestCode == REQUEST_CODE_JUMP_TO_CONTACT_SECOND_RELATION) {
            if (resultCode == RESULT_OK && intent != null) {
                boolean first = requestCode == REQUEST_CODE_JUMP_TO_CONTACT_FIRST_RELATION;
                setContactNameAndNumber(intent.getData(), first ? agvFirstName : agvSecondName,
                        first ? agvFirstPhoneNumber : agvSecondPhoneNumber);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void setContactNameAndNumber(@Nullable Uri contactData, BaseAuthGeneralView nameView, BaseAuthGeneralView numberView) {
        if (contactData == null) {
            return;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(contactData, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String phoneNumber = FieldRuleUtils.normalizePhoneNumber(
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                nameView.getTvHintTop().setVisibility(View.VISIBLE);
                nameView.getEtContent().setText(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                numberView.getTvHintTop().setVisibility(View.VISIBLE);
                numberView.getEtContent().setText(phoneNumber);
                numberView.checkInput();
            }
        } catch (Exception e) {
            BaseUtils.showErrorToastText(this, getString(R.string.easycash_get_contact_error));
            Logger.getInstance().error(Log.getStackTraceString(e));
        }
    }

    /**
     * A complete address is cleared before the dialog opens again; a partial one is kept.
     */
    private void displayAddressDlg() {
        if (isAddressComplete()) {
            liveAddressDlg.reset();
        }
        liveAddressDlg.show();
    }

    private boolean isAddressComplete() {
        return provinceLabelBean != null && cityLabelBean != null && districtLabelBean != null && villageLabelBean != null;
    }

    public void onAddressSelectEvent(AddressSelectEvent event) {
        if (event != null && event.provinceLabelBean != null) {
            provinceLabelBean = event.provinceLabelBean;
            cityLabelBean = event.cityLabelBean;
            districtLabelBean = event.districtLabelBean;
            villageLabelBean = event.villageLabelBean;
            showAddress();
        }
    }

    private void showAddress() {
        StringBuilder address = new StringBuilder(provinceLabelBean.label);
        for (LabelBean level : new LabelBean[]{cityLabelBean, districtLabelBean, villageLabelBean}) {
            if (level != null) {
                address.append(", ").append(level.label);
            }
        }
        agvLiveAddressCity.setContentText(address.toString());
    }

    private void showMaritalStatusOptions() {
        List<LabelBean> options = new ArrayList<>();
        options.add(new LabelBean(getString(R.string.easycash_marital_status_married), String.valueOf(ContactInfoRequest.MARRIED)));
        options.add(new LabelBean(getString(R.string.easycash_marital_status_single), String.valueOf(ContactInfoRequest.SINGLE)));
        options.add(new LabelBean(getString(R.string.easycash_marital_status_divorced), String.valueOf(ContactInfoRequest.DIVORCED)));
        srscMaritalStatus.setLabelBeans(options);
        srscMaritalStatus.showDialog();
    }

    private void sendGetAuthOptionRequest(AuthOptionType type) {
        showLoadingDialog();
        apiHelper.getApi().getAuthOptionList(type.name())
                .subscribe(new IdnObserver<LabelBeanListResponse>(this) {
                    @Override
                    public void onSuccess(LabelBeanListResponse response) {
                        dismissLoadingDialog();
                        SingleRowSelectCompanion companion = type == AuthOptionType.HOUSE_TYPE ? srscHouseType : srscEducation;
                        companion.setLabelBeans(response.body);
                        companion.showDialog();
                    }
                });
    }

    private void sendGetRelationShipRequest(boolean isFirstRelation) {
        showLoadingDialog();
        apiHelper.getApi().getRelationShip()
                .subscribe(new IdnObserver<RelationShipResponse>(this) {
                    @Override
                    public void onSuccess(RelationShipResponse response) {
                        dismissLoadingDialog();
                        SingleRowSelectCompanion companion = isFirstRelation ? srscFirstRelation : srscSecondRelation;
                        companion.setLabelBeans(isFirstRelation ? response.body.first : response.body.second);
                        companion.showDialog();
                    }
                });
    }

    private void sendGetContactInfoRequest() {
        apiHelper.getApi().getContactInfo()
                .subscribe(new IdnObserver<ContactInfoResponse>(this) {
                    @Override
                    public void onSuccess(ContactInfoResponse response) {
                        if (response.body != null && !TextUtils.isEmpty(response.body.livingAddress)
                                && TextUtils.isEmpty(agvStreet.getTrimmedText())) {
                            agvStreet.setInputText(response.body.livingAddress);
                        }
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    private void processAwardContentResponse(MediaRegisterAwardResponse.Body body) {
        if (body == null || TextUtils.isEmpty(body.text)) {
            rlAwardContent.setVisibility(View.GONE);
            return;
        }
        tvAwardContent.setText(TextViewUtil.replaceAndHighlight(body.text,
                body.dynamicTextFillStringMap, getResources().getColor(R.color.c_base_green), 1));
        Imager.getInstance().loadIntoView(this, body.pictureMaterialUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {
            @Override
            public boolean onException(Exception e, String model) {
                sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_auth_award);
                return true;
            }

            @Override
            public boolean onResourceReady(String resource) {
                return false;
            }
        });
        sivAwardContent.setVisibility(View.VISIBLE);
        rlAwardContent.setVisibility(View.VISIBLE);
    }

    public void onEmergencyContactWarningTipClick() {
        EasycashSingleButtonDialog.create(this)
                .setContent(R.string.easycash_emergency_contact_warning)
                .setButtonText(R.string.dialog_ok)
                .show();
    }

    public void onConfirmClicked(View view) {
        if (BaseUtils.isRapidClick500() || !checkInput()) {
            return;
        }
        sendUploadContactInfoRequest(getContactInfoRequest());
    }

    /**
     * Checks the fields in page order; the first missing or wrong one is pointed out and stops the
     * upload.
     */
    private boolean checkInput() {
        if (!isAddressComplete()) {
            return fail(R.string.please_choose_live_city, agvLiveAddressCity, this::displayAddressDlg);
        }
        String street = agvStreet.getEtContent().getText().toString().trim();
        if (TextUtils.isEmpty(street)) {
            return fail(R.string.please_input_street, agvStreet, () -> showSoftInput(agvStreet.getEtContent()));
        }
        if (street.length() < 6) {
            return fail(R.string.easycash_address_detail_hint, agvStreet, () -> showSoftInput(agvStreet.getEtContent()));
        }
        if (education == null) {
            return fail(R.string.please_choose_education_info, agvEducation, srscEducation::onSelectClick);
        }
        if (houseType == null) {
            return fail(R.string.please_choose_house_type, agvHouseType, srscHouseType::onSelectClick);
        }
        if (maritalStatus == null) {
            return fail(R.string.please_choose_marital_status, agvMaritalStatus, srscMaritalStatus::onSelectClick);
        }
        if (!checkContact(firstRelation, srscFirstRelation, agvFirstRelation, agvFirstName, agvFirstPhoneNumber)
                || !checkContact(secondRelation, srscSecondRelation, agvSecondRelation, agvSecondName, agvSecondPhoneNumber)) {
            return false;
        }
        if (userSession.getEcConfig().authCollectEmail) {
            String email = agvPersonalEmail.getEtContent().getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                return fail(R.string.easycash_input_personal_email, agvPersonalEmail, () -> showSoftInput(agvPersonalEmail.getEtContent()));
            }
            if (!FieldRuleUtils.isValidEmail(email)) {
                return fail(R.string.easycash_email_format_error, agvPersonalEmail, () -> showSoftInput(agvPersonalEmail.getEtContent()));
            }
        }
        return true;
    }

    private boolean checkContact(LabelBean relation, SingleRowSelectCompanion relationCompanion, AuthGeneralView relationView,
                                 AuthGeneralView nameView, BaseAuthGeneralView phoneView) {
        if (relation == null) {
            return fail(R.string.please_input_contacts_relationship, relationView, relationCompanion::onSelectClick);
        }
        if (TextUtils.isEmpty(nameView.getTrimmedText())) {
            return fail(R.string.please_input_name, nameView, () -> showSoftInput(nameView.getEtContent()));
        }
        if (TextUtils.isEmpty(phoneView.getTrimmedText())) {
            return fail(R.string.please_input_emergency_contact_phone_number, phoneView, () -> showSoftInput(phoneView.getEtContent()));
        }
        if (!FieldRuleUtils.isValidRegisterPhoneNumber(phoneView.getTrimmedText())) {
            return fail(R.string.easycash_phone_number_check_tip, phoneView, () -> showSoftInput(phoneView.getEtContent()));
        }
        return true;
    }

    private boolean fail(int messageRes, View field, Runnable focus) {
        BaseUtils.showErrorToastText(getApplicationContext(), getString(messageRes));
        SmoothScrollUtils.smoothScrollToView(scrollView, field);
        field.postDelayed(focus, 500);
        return false;
    }

    @NonNull
    private ContactInfoRequest getContactInfoRequest() {
        ContactInfoRequest request = new ContactInfoRequest();
        request.addressProvince = provinceLabelBean.label;
        request.addressCity = cityLabelBean.label;
        request.addressDistrict = districtLabelBean.label;
        request.addressVillage = villageLabelBean.label;
        request.addressDetail = agvStreet.getEtContent().getText().toString().trim();
        request.education = education.value;
        request.houseType = houseType.value;
        request.marryStatus = maritalStatus.value;
        request.immediateContact = getContact(firstRelation, agvFirstName, agvFirstPhoneNumber);
        request.secondImmediateContact = getContact(secondRelation, agvSecondName, agvSecondPhoneNumber);
        if (userSession.getEcConfig().authCollectEmail) {
            request.email = agvPersonalEmail.getEtContent().getText().toString().trim();
        }
        return request;
    }

    private ImmediateContactBean getContact(LabelBean relation, AuthGeneralView nameView, BaseAuthGeneralView phoneView) {
        ImmediateContactBean contact = new ImmediateContactBean();
        contact.name = nameView.getEtContent().getText().toString().trim();
        contact.mobilePhoneNo = phoneView.getTrimmedText();
        contact.relationship = relation.value;
        return contact;
    }

    private void sendUploadContactInfoRequest(ContactInfoRequest request) {
        showLoadingDialog();
        apiHelper.getApi().uploadContactInfo(gson.toJson(request))
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        businessTransaction("UserAuthOrder").finish(SpanStatus.OK);
                        dismissLoadingDialog();
                        authUtil.startAuthOrder(AddressLocationInfoNewActivity.this,
                                new AuthUtils.DefaultAuthCallBack(AddressLocationInfoNewActivity.this));
                    }

                    @Override
                    protected void onError(Throwable e, BooleanResponse response) {
                        super.onError(e, response);
                        businessTransaction("UserAuthOrder").setStatus(SpanStatus.INTERNAL_ERROR);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Outside the minimalist flow, back asks first, as the other auth steps do ("16" is CONTACT).
        if (!userSession.getUserInfo().canEnterMinimaListProcess) {
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, String.valueOf(AuthUtils.AuthSteps.CONTACT));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        return ScreenShotGuard.isProtected(this);
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }
}
