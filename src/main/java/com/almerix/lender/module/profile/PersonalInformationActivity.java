/*
 * Shows the signed-in lender's profile and decides which rows can be edited. On every resume it
 * asks the server whether name and NIK may be changed and stores the answer in modifyStatus. Only
 * then does it fetch the user info, so both answers are available when the rows are drawn.
 * Birthday edits stay on this screen: picker, then a confirm dialog, then a modify request. Name
 * and NIK edits open a web page, and the other rows start other activities.
 */
package com.almerix.lender.module.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.account.AccountSecurityActivity;
import com.almerix.lender.module.account.ChangeNumberActivity;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.profile.model.CanModifyInformationResponse;
import com.almerix.lender.module.profile.model.UserResponse;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.almerix.lender.widget.PickViewHelper;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.formattools.DateFormatUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;

/**
 * The BindView fields are assigned by PersonalInformationActivity_ViewBinding and set back to null
 * by its unbind, so they are only usable while the binding is live.
 */
public class PersonalInformationActivity extends LenderCommonActivity {

    @BindView(R.id.cl_name)
    ConstraintLayout clName;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.cl_nik)
    ConstraintLayout clNik;

    @BindView(R.id.tv_nik)
    TextView tvNIK;

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    @BindView(R.id.cl_birthday)
    ConstraintLayout clBirthday;

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    @BindView(R.id.cl_industry_vocation)
    ConstraintLayout clIndustryVocation;

    @BindView(R.id.tv_industry_vocation)
    TextView tvIndustryVocation;

    /**
     * Server-provided status that picks the name/NIK branch in renderNameAndNIKView; it must be
     * set before user info is rendered, because a switch on a null String throws
     * NullPointerException.
     */
    private String modifyStatus;
    /**
     * Set in processGetUserInfoResponse before renderIndustryVocationView unboxes it; a null from
     * the server becomes false.
     */
    private Boolean isProvideWorkInfo;

    public static void startPersonalInformationActivity(Activity activity){
        Intent intent = new Intent(activity, PersonalInformationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_lender_personal_information_activity;
    }

    /**
     * The name, NIK and birthday rows start out unclickable; the responses in onResume enable any
     * that may be edited.
     */
    @Override
    protected void initView() {
        super.initView();
        clName.setEnabled(false);
        clNik.setEnabled(false);
        clBirthday.setEnabled(false);
    }

    /**
     * Runs on every return to the screen, so the rows are refreshed after an edit made in another
     * activity or web page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendCanModifyInformationRequest();
    }

    /**
     * Fetching user info is chained inside both callbacks so that it always runs after
     * modifyStatus is assigned. A failed status check falls back to the locked state instead of
     * leaving the field null. This request does not dismiss the loading dialog itself; that
     * happens when the user info succeeds.
     */
    public void sendCanModifyInformationRequest(){
        showLoadingDialog();
        apiHelper.getApi()
                .canModifyInformation()
                .subscribe(new IdnObserver<CanModifyInformationResponse>(this) {
            @Override
            protected void onError(Throwable e, CanModifyInformationResponse canModifyInformationResponse) {
                super.onError(e, canModifyInformationResponse);
                modifyStatus = "CAN_NOT_BE_MODIFIED";
                sendGetUserInfoRequest();
            }

            @Override
            public void onSuccess(CanModifyInformationResponse canModifyInformationResponse) {
                modifyStatus = canModifyInformationResponse.body.modifyStatus;
                sendGetUserInfoRequest();
            }
        });
    }

    /**
     * On success the response is rendered before the loading dialog is dismissed; no onError
     * override is present here, so failure handling is left to the observer built from
     * getCallBack().
     */
    public void sendGetUserInfoRequest(){
        showLoadingDialog();
        apiHelper.getApi()
                .getUserInfo()
                .subscribe(new IdnObserver<UserResponse>(getCallBack()) {
            @Override
            public void onSuccess(UserResponse userResponse) {
                processGetUserInfoResponse(userResponse);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The work-info flag is computed first because renderIndustryVocationView reads it; the phone
     * number is shown masked through EcFormatUtil.maskIdentity.
     */
    private void processGetUserInfoResponse(UserResponse userResponse){
        isProvideWorkInfo = userResponse.body.isProvideWorkInfo != null &&
                userResponse.body.isProvideWorkInfo.booleanValue();
        renderNameAndNIKView(userResponse);
        renderBirthdayDateView(userResponse);
        renderIndustryVocationView(userResponse);
        tvPhoneNumber.setText(EcFormatUtil.maskIdentity(userResponse.body.mobileNumber));
    }

    /**
     * A birthday that is already stored is shown read-only after being parsed and reformatted; an
     * empty one turns the row into an edit prompt.
     */
    private void renderBirthdayDateView(UserResponse userResponse){
        if(TextUtils.isEmpty(userResponse.body.birthday)){
            setBirthdayEditAllowed();
        } else {
            setBirthdayEditDisabled();
            Date date = EcFormatUtil.parseDate(userResponse.body.birthday);
            String birthday = EcFormatUtil.formatDate(date);
            tvBirthday.setText(birthday);
        }
    }

    /**
     * With work info present the row shows "industry, profession" in the darker colour, with no
     * arrow, and cannot be clicked. Otherwise it shows the not-filled text with an arrow and opens
     * the job/industry screen on click.
     */
    private void renderIndustryVocationView(UserResponse userResponse){
        if(isProvideWorkInfo){
            tvIndustryVocation.setText(userResponse.body.industry + ", " + userResponse.body.profession);
            tvIndustryVocation.setTextColor(getResources().getColor(R.color.c_base_black));
            tvIndustryVocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            clIndustryVocation.setEnabled(false);
        } else {
            tvIndustryVocation.setText(getString(R.string.lender_not_filled));
            tvIndustryVocation.setTextColor(getResources().getColor(R.color.c_base_light_black));
            tvIndustryVocation.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_dcdde0), null);
            clIndustryVocation.setEnabled(true);
        }
    }

    /**
     * Each status maps to an enabled flag and a text for both rows. For example,
     * MODIFY_NAME_APPLYING shows the under-review text on an enabled name row and the stored NIK
     * on a locked row. Any status not listed locks both rows, as CAN_NOT_BE_MODIFIED does.
     */
    private void renderNameAndNIKView(UserResponse userResponse){
        switch (modifyStatus){
            case "CAN_NOT_BE_MODIFIED":
                renderNameView(false, userResponse.body.name);
                renderNIKView(false, userResponse.body.identityNumber);
                break;
            case "CAN_BE_MODIFIED":
                renderNameView(true, userResponse.body.name);
                renderNIKView(true, userResponse.body.identityNumber);
                break;
            case "MODIFY_NAME_APPLYING":
                renderNameView(true, getString(R.string.lender_under_review));
                renderNIKView(false, userResponse.body.identityNumber);
                break;
            case "MODIFY_NIK_APPLYING":
                renderNameView(false, userResponse.body.name);
                renderNIKView(true, getString(R.string.lender_under_review));
                break;
            default:
                renderNameView(false, userResponse.body.name);
                renderNIKView(false, userResponse.body.identityNumber);
                break;
        }
    }

    /**
     * Click state and the trailing arrow are set together, so the arrow appears only on rows that
     * respond to clicks; renderNIKView follows the same pattern.
     */
    private void renderNameView(boolean isEnable, String name){
        clName.setEnabled(isEnable);
        tvName.setText(name);
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, (isEnable ?
                getResources().getDrawable(R.drawable.ic_arrow_dcdde0) : null), null);
    }

    private void renderNIKView(boolean isEnable, String nik){
        clNik.setEnabled(isEnable);
        tvNIK.setText(nik);
        tvNIK.setCompoundDrawablesWithIntrinsicBounds(null, null, (isEnable ?
                getResources().getDrawable(R.drawable.ic_arrow_dcdde0) : null), null);
    }

    /**
     * The date is sent in DateFormatUtil.formatDate form. On success the row is locked again and
     * keeps the slash-formatted date already written by the picker callback.
     */
    private void sendModifyBirthdayRequest(Date date){
        showLoadingDialog();
        apiHelper.getApi()
                .modifyBirthday(DateFormatUtil.formatDate(date))
                .subscribe(new IdnObserver<IdnBaseResult>(getCallBack()) {
            @Override
            public void onSuccess(IdnBaseResult idnBaseResult) {
                setBirthdayEditDisabled();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Replaces whatever date was shown with the edit label and puts back the arrow, with 10 pixels
     * of padding between text and arrow.
     */
    private void setBirthdayEditAllowed(){
        clBirthday.setEnabled(true);
        tvBirthday.setText(getString(R.string.lender_edit));
        Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_arrow_dcdde0);
        tvBirthday.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tvBirthday.setCompoundDrawablePadding(10);
    }

    /**
     * Only removes the click state and arrow; the caller decides what text stays in the row.
     */
    private void setBirthdayEditDisabled(){
        clBirthday.setEnabled(false);
        tvBirthday.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @OnClick(R.id.cl_birthday)
    protected void goEditBirthday(){
        if (BaseUtils.isRapidClick500()){
            return;
        }

        showBirthdayPickView();
    }

    /**
     * Returns without action if the cached user info has no bank details. When
     * AuthHelper.isAuthRequired returns true the bank account screen opens with those details;
     * otherwise the choice is handed to AuthHelper.doActionAfterCheck with no follow-up action.
     */
    @OnClick(R.id.tv_bank_account)
    protected void goBankAccount(){
        if (BaseUtils.isRapidClick500() || userSession.getUserInfo().bankInfo == null){
            return;
        }

        if (AuthHelper.isAuthRequired(this)){
            BankAccountActivity.startBankAccountActivity(getActivity(), userSession.getUserInfo().bankInfo);
        } else {
            AuthHelper.doActionAfterCheck(this, null);
        }
    }

    @OnClick(R.id.rl_change_phone)
    protected void goChangePhone(){
        if (BaseUtils.isRapidClick500()){
            return;
        }

        // 日志
        ThirdPartEventUtils.logClickEvent(this, "lender_accsecurity_changenumber");
        ChangeNumberActivity.startChangeNumberActivity(this);
    }

    @OnClick(R.id.tv_password_manager)
    protected void goPasswordManager(){
        if (BaseUtils.isRapidClick500()){
            return;
        }

        // 日志
        ThirdPartEventUtils.logClickEvent(this, "lender_setting_btn_accsecurity");
        AccountSecurityActivity.startAccountSecurityActivity(getActivity());
    }

    @OnClick(R.id.cl_name)
    protected void goModifyName(){
        if(BaseUtils.isRapidClick500()){
            return;
        }

        // Uri.Builder.path replaces any path of the configured web server base with
        // webview/upload-info, and applyType tells that page which change is being requested;
        // goModifyNIK builds the same page with MODIFY_NIK.
        String webPage = Uri.parse(appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path("webview/upload-info")
                .appendQueryParameter("applyType", "MODIFY_NAME")
                .build()
                .toString();
        jumpToWebPage(webPage);
    }

    @OnClick(R.id.cl_nik)
    protected void goModifyNIK(){
        if(BaseUtils.isRapidClick500()){
            return;
        }

        String webPage = Uri.parse(appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path("webview/upload-info")
                .appendQueryParameter("applyType", "MODIFY_NIK")
                .build()
                .toString();
        jumpToWebPage(webPage);
    }

    @OnClick(R.id.cl_industry_vocation)
    protected void goInputIndustryVocation(){
        if(BaseUtils.isRapidClick500()){
            return;
        }

       JobIndustryInformationActivity.startJobIndustryInformationActivity(this);
    }

    /**
     * The first lambda runs on a date pick: it shows the date in slash form, drops the arrow and
     * asks for confirmation before anything is sent. The second lambda configures the picker
     * before it is shown.
     */
    private void showBirthdayPickView() {
        PickViewHelper.getTimePickerViewDialog(this, String.valueOf(tvBirthday.getId()), (v, date) -> {
            tvBirthday.setText(DateFormatUtil.formatSlashDate(date));
            tvBirthday.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            showConfirmDialog(date);
        }, (activity, dialog, v, pickerView) -> {
            pickerView.setCyclic(false);
            // selectable range: from 200 years ago up to the current year, starting at today
            Calendar cal = Calendar.getInstance();
            int currYear = cal.get(Calendar.YEAR);
            Date currDate = cal.getTime();
            cal.add(Calendar.YEAR, -200);
            pickerView.setRange(cal.get(Calendar.YEAR), currYear);
            pickerView.setTime(currDate);
        }).show();
    }

    /**
     * Confirming sends the request; cancelling restores the edit prompt, which also overwrites the
     * date the picker had written.
     */
    private void showConfirmDialog(Date date){
        LenderConfirmDialog.create(this)
                .setTrackContent("dialog_confirm_modify_birthday")
                .setMessageText(getString(R.string.lender_modify_birthday_tip))
                .setPositiveText(R.string.lender_confirm)
                .setNegativeText(R.string.lender_cancel)
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    sendModifyBirthdayRequest(date);
                })
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    setBirthdayEditAllowed();
                })
                .show();
    }


    /**
     * The lifecycle hooks each hand their runnable to the matching LifecycleUtils helper with this
     * activity as owner and return its Disposable.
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
}
